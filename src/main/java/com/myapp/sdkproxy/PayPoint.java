/*
 * Holds one pay point's code, name, price and description. ConfigStore.getPayPoint builds it from
 * the pay.{id}.* keys in the settings.
 */
package com.myapp.sdkproxy;

/** A pay point from the settings file. */
public class PayPoint {
	private final String code, name, desc;
	private final int price;

	public PayPoint(String code, String name, int price, String desc) {
		this.code = code;
		this.name = name;
		this.price = price;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/** In fen. */
	public int getPrice() {
		return price;
	}

	public String getDesc() {
		return desc;
	}
}
