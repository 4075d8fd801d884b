package com.brivazo.host;

import com.brivazo.gdstatistics.GDVegetaglassExp;

/**
 * Lets pages hand statistics experiments to the host, which shuts them down when it stops.
 */
public interface IVegetaglassExp {

    void registerExt(GDVegetaglassExp exp);
}
