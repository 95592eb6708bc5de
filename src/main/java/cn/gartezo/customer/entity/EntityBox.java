/*
 * Generic serializable wrapper around one public list of items of type T.
 */
package cn.gartezo.customer.entity;

import java.io.Serializable;
import java.util.List;

public class EntityBox<T> implements Serializable {

	private static final long serialVersionUID = 5374093548316037196L;
	public List<T> list;
}
