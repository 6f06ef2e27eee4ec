/*
 * Holds one map from TicketBuy to Integer inside a Serializable class. The setter stores, and the
 * getter returns, the same reference.
 */
package com.tortemex.art.entity;

import com.tortemex.art.entity.activites.TicketBuy;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
	private Map<TicketBuy, Integer> map;

	public Map<TicketBuy, Integer> getMap() {
		return map;
	}

	public void setMap(Map<TicketBuy, Integer> map) {
		this.map = map;
	}

}
