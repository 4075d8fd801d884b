package com.brivazo.host.presenter;

import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.City;
import com.brivazo.launcher.main.view.IBaseContentView;

import java.util.List;

/**
 * 首页的IView接口
 * <p/>
 * 提供{@link GDIndexPresenter}的接口供{@link GDIndexPresenter}调用
 */
public interface IIndexView extends IBaseContentView {
    /**
     * 设置fragment
     *
     * @param fragmentList
     * @param titleList
     */
    void setFragment(List<GDBaseFragment> fragmentList, List<String> titleList);

    /**
     * 设置城市数据
     *
     * @param data
     * @param defaultCityIndex
     */
    void setCityData(List<City> data, int defaultCityIndex);

    /**
     * 更新选中的城市图标
     */
    void updateLocalLang();

    /**
     * 设置所选的tab
     *
     * @param tab
     * @return 是否设置成功
     */
    boolean setTab(int tab);
}
