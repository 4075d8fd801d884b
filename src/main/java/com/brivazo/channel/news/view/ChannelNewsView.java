package com.brivazo.channel.news.view;

import com.brivazo.biz.list.baseitem.Item;

import java.util.List;

/**
 * Contract for a channel list screen: full replacement, paged append, item creation by type, and
 * the empty and error pages.
 */
public interface ChannelNewsView {

    /**
     * 更新tip
     * 
     * @param tip 更新时显示的提示
     */
    public void updateTip(String tip);

    /**
     * 更新listview
     * 
     * @param contents 更新内容
     */
    public void setContentData(List<Item> contents);
 
    
    /**
     * 加载更多
     * 
     * @param data 更多的内容
     */
    public void addContentData(List<Item> data);

    /**
     * 创建Item工厂类
     */
    public Item createItem(int type, Object data);

    /**
     * 显示空数据，无网络的页面
     */
    public void showEmptyListView();
    
    /**
     * 显示加载失败页面
     */
    public  void showErrorListView();

}
