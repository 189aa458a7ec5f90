/*
 * Holds one order's code, name, amount, description and id, all set once by the constructor and
 * only read afterwards.
 */
package com.myapp.sdkproxy;

public class PayOrder {
	private final String code, name, desc, id;
	private final int amount;

	/**
	 * The argument order differs from the field order: amount is third and desc fourth.
	 */
	public PayOrder(String code, String name, int amount, String desc, String id) {
		this.code = code;
		this.name = name;
		this.amount = amount;
		this.desc = desc;
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/** In fen. */
	public int getAmount() {
		return amount;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}
}
