/*
 * Callback contract that derives a new list from a list and a search value.
 */
package cn.gartezo.fosun.service;

import java.util.List;

public interface ISearchValueListener<T> {
	public  List<T>  getNewList(List<T> list,CharSequence value);
}
