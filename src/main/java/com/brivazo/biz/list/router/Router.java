/*
 * Maps integer view types to an item class and a holder-builder class, kept in two SparseArrays
 * keyed by the same type. Subclasses register their types in bind(); getItem and getBuilder return
 * null for an unregistered type.
 */
package com.brivazo.biz.list.router;

import android.util.SparseArray;

public abstract class Router {

  protected SparseArray<Class> itemClasses = new SparseArray<>();
  protected SparseArray<Class> builderClasses = new SparseArray<>();

  protected void bindItem(int type, Class itemClass) {
    itemClasses.put(type, itemClass);
  }

  protected void bindHolderBuilder(int type, Class builderClass) {
    builderClasses.put(type, builderClass);
  }

  public void bind(int type, Class model) {
    bindItem(type, model);
    // The model class must carry @ViewHolder, otherwise getAnnotation returns null and reading
    // holder() throws.
    ViewHolder layoutId = (ViewHolder) model.getAnnotation(ViewHolder.class);
    bindHolderBuilder(type, layoutId.holder());
  }

  public Class getItem(int type) {
    return itemClasses.get(type);
  }

  public Class getBuilder(int type) {
    return builderClasses.get(type);
  }

  public abstract void bind();
}
