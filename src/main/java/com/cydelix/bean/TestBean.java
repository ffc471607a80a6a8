/*
 * Empty abstract parent of NavIconBean; it declares no members.
 */
package com.cydelix.bean;

public abstract class TestBean
{
}
