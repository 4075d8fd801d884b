/*
 * Declares an empty topic model with no fields or behaviour.
 */
package com.brivazo.discover.model;

public class Topic{
}
