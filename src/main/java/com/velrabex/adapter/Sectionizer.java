/*
 * Maps an item to the section title it is grouped under.
 */
package com.velrabex.adapter;

public interface Sectionizer<T> {
	public String getSectionTitleForItem(T instance);
}
