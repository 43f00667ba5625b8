/*
 * Serializable holder for one component's lifespan: the remaining amount, the total amount and a
 * type string, in boxed fields that stay null until set.
 */
package com.obrinex.module.consumables_v1;

import java.io.Serializable;

public class LifeSpan implements Serializable {

	private Integer left;
	private Integer total;
	private String type;

	public Integer getLeft() {
		return left;
	}

	public Integer getTotal() {
		return total;
	}

	public String getType() {
		return type;
	}

	public void setLeft(Integer left) {
		this.left = left;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public void setType(String type) {
		this.type = type;
	}

}
