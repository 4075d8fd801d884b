/*
 * Builds list objects by reflection from the classes a Router binds. createViewHolder takes the
 * builder class for a view type and creates a builder to learn its layout id. It then inflates
 * that layout and passes the view to the builder's enclosing holder class. create makes the item
 * class for a type and sets its data. Builders and items need a declared no-argument constructor,
 * holders a (View) one; reflective failures become IllegalStateException with the cause kept.
 */
package com.brivazo.biz.list.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.Router;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Builds items and holders from the classes a Router binds to each type. Holder and builder
 * constructors and IBuilder.getLayoutId() may be protected, so they are reached by reflection.
 */
public class ItemFactory {

    public RecyclerViewHolder createViewHolder(Router router, int viewType, ViewGroup parent) {
        Class builderClass = router.getBuilder(viewType);
        try {
            // getLayoutId is looked up on IBuilder and made accessible, then invoked on the
            // subclass instance, so the subclass's override runs even when its class is not
            // public.
            Method getLayoutId = RecyclerViewHolder.IBuilder.class.getDeclaredMethod("getLayoutId");
            getLayoutId.setAccessible(true);
            int layoutId = (Integer) getLayoutId.invoke(newInstance(builderClass));
            // With attachToRoot false, RecyclerView attaches the view itself, while parent still
            // supplies the root's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // The builder must be nested in its holder class. For a top-level builder,
            // getEnclosingClass returns null.
            Constructor c = builderClass.getEnclosingClass().getDeclaredConstructor(View.class);
            c.setAccessible(true);
            return (RecyclerViewHolder) c.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no holder for view type " + viewType + " (" + builderClass + ")", e);
        }
    }

    /**
     * The cast relies on the Router: a bound class that is not an Item fails with
     * ClassCastException, not IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public Item create(Router router, int type, Object data) {
        try {
            Item item = (Item) newInstance(router.getItem(type));
            item.setData(data);
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no item for type " + type, e);
        }
    }

    /**
     * getDeclaredConstructor also finds private and protected no-argument constructors. A
     * non-static inner class has none, because its constructor takes the outer instance, so it
     * cannot be created here.
     */
    private static Object newInstance(Class cls) throws ReflectiveOperationException {
        Constructor c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }
}
