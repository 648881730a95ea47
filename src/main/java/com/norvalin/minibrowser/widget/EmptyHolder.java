/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.norvalin.minibrowser.widget;

class EmptyHolder {
}
