/*
 * Empty serializable base class; subclasses inherit Serializable and no fields.
 */
package com.cydelix.bean;

import java.io.Serializable;

public class BaseBean implements Serializable
{

}
