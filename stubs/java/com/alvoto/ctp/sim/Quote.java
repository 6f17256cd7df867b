// Stand-in for the broker's native trading/market-data API (CTP): one instrument of the in-process front and its price walk.
package com.alvoto.ctp.sim;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInstrumentField;

import java.util.Random;

/**
 * Seeded by the instrument id's hash, so each instrument walks the same price path every run,
 * unlike live market data.
 */
public final class Quote {
	/** CTP marks an empty side of the book with DBL_MAX. */
	static final double NONE = Double.MAX_VALUE;

	final String id, name, exchange, product;
	final double tick, marginRatio, commission;
	final int multiple, maxVolume, minVolume;
	final double upper, lower;
	private final Random walk;
	double last;
	int bidVolume, askVolume, volume;

	/** spec: name,exchange,product,tick,multiple,preSettlement,limitRatio,marginRatio,commissionPerLot,maxVolume,minVolume */
	Quote(String id, String spec) {
		String[] v = spec.split(",");
		this.id = id;
		name = v[0].trim();
		exchange = v[1].trim();
		product = v[2].trim();
		tick = Double.parseDouble(v[3]);
		multiple = Integer.parseInt(v[4].trim());
		double preSettlement = Double.parseDouble(v[5]);
		double limit = Double.parseDouble(v[6]);
		marginRatio = Double.parseDouble(v[7]);
		commission = Double.parseDouble(v[8]);
		maxVolume = Integer.parseInt(v[9].trim());
		minVolume = Integer.parseInt(v[10].trim());
		upper = snap(Math.floor(preSettlement * (1 + limit) / tick));
		lower = snap(Math.ceil(preSettlement * (1 - limit) / tick));
		last = snap(Math.round(preSettlement / tick));
		walk = new Random(id.hashCode());
		step();
	}

	private double snap(double ticks) {
		return Math.round(ticks * tick * 1e6) / 1e6;
	}

	/** Moves the last price by -2..+2 ticks, kept inside the price limits, and draws the book volumes. */
	void step() {
		last = Math.max(lower, Math.min(upper, snap(Math.round(last / tick) + walk.nextInt(5) - 2)));
		bidVolume = 1 + walk.nextInt(50);
		askVolume = 1 + walk.nextInt(50);
		volume += walk.nextInt(20);
	}

	public String id() {
		return id;
	}

	public double last() {
		return last;
	}

	public double bid() {
		return last - tick < lower - tick / 2 ? NONE : snap(Math.round(last / tick) - 1);
	}

	public double ask() {
		return last + tick > upper + tick / 2 ? NONE : snap(Math.round(last / tick) + 1);
	}

	public double upper() {
		return upper;
	}

	public double lower() {
		return lower;
	}

	public int bidVolume() {
		return bid() == NONE ? 0 : bidVolume;
	}

	public int askVolume() {
		return ask() == NONE ? 0 : askVolume;
	}

	public int volume() {
		return volume;
	}

	/**
	 * A real CTP instrument reply also carries fields such as expiry date and trading status; only
	 * these are set here.
	 */
	CThostFtdcInstrumentField field() {
		CThostFtdcInstrumentField f = new CThostFtdcInstrumentField();
		f.setInstrumentID(id);
		f.setInstrumentName(name);
		f.setExchangeID(exchange);
		f.setProductID(product);
		f.setPriceTick(tick);
		f.setVolumeMultiple(multiple);
		f.setMaxLimitOrderVolume(maxVolume);
		f.setMinLimitOrderVolume(minVolume);
		return f;
	}
}
