/*
 * Declares an empty final class with no constants or other members.
 */
package com.cydelix;

public final class Constants {
}
