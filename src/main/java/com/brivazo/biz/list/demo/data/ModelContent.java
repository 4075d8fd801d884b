/*
 * A plain bean with no checks: name defaults to null and age to 0. ModelContent2 and ModelContent3
 * inherit both fields unchanged.
 */
package com.brivazo.biz.list.demo.data;

/**
 * Row of the demo list: a name and an age.
 */
public class ModelContent {
    private String name;
    private int age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
