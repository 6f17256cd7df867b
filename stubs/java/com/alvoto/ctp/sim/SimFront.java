// Stand-in for the broker's native trading/market-data API (CTP): the in-process broker front and exchange both APIs talk to, configured by ctp-sim.properties.
package com.alvoto.ctp.sim;

import com.alvoto.ctp.thosttraderapi.CThostFtdcContractBankField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderActionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInstrumentField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInvestorPositionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcNotifyQueryAccountField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcQryTransferSerialField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcReqQueryAccountField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcReqTransferField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcSettlementInfoConfirmField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcSettlementInfoField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradingAccountField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTransferSerialField;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import static com.alvoto.ctp.thosttraderapi.thosttradeapiConstants.*;

public final class SimFront {
	/** A refused request: the stand-in's error id and its message. */
	public static final class Reject extends Exception {
		public final int code;

		Reject(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static final String CONFIG = "ctp-sim.properties";
	private static SimFront instance;

	/**
	 * The local date when the front is built, whereas a real front gives the exchange trading day,
	 * which for night sessions is the next business day.
	 */
	private final String tradingDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
	private final long period;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Quote> quotes = new LinkedHashMap<String, Quote>();
	private final Map<String, String[]> banks = new LinkedHashMap<String, String[]>();
	private final List<Runnable> tickListeners = new CopyOnWriteArrayList<Runnable>();
	private ScheduledExecutorService ticker;
	private int sessions, orderSysIds, tradeIds;

	public static synchronized SimFront get() {
		if (instance == null) {
			instance = new SimFront(load());
		}
		return instance;
	}

	/** The file sits next to this class on the class path. */
	private static Properties load() {
		Properties p = new Properties();
		try (InputStream in = SimFront.class.getResourceAsStream(CONFIG);
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			p.load(reader);
		} catch (IOException e) {
			throw new IllegalStateException("CTP stand-in: cannot read " + CONFIG, e);
		}
		return p;
	}

	private SimFront(Properties p) {
		period = Long.parseLong(p.getProperty("tick.millis", "500").trim());
		TreeSet<String> keys = new TreeSet<String>(p.stringPropertyNames());
		for (String key : keys) {
			String name = key.substring(key.indexOf('.') + 1), value = p.getProperty(key);
			if (key.startsWith("account.")) {
				Account a = new Account(value);
				accounts.put(a.broker + "/" + a.investor, a);
			} else if (key.startsWith("instrument.")) {
				quotes.put(name, new Quote(name, value));
			} else if (key.startsWith("bank.")) {
				banks.put(name, value.split(","));
			}
		}
		for (Account a : accounts.values()) {
			for (Map.Entry<String, String[]> bank : banks.entrySet()) {
				a.bankBalances.put(bank.getKey(), Double.parseDouble(bank.getValue()[2]));
			}
		}
		for (String key : keys) {
			if (key.startsWith("position.")) {
				String[] v = p.getProperty(key).split(",");
				Quote q = quotes.get(v[1].trim());
				for (Account a : accounts.values()) {
					if (a.investor.equals(v[0].trim())) {
						Position pos = a.position(q, v[2].trim().charAt(0) == THOST_FTDC_D_Buy ? THOST_FTDC_PD_Long : THOST_FTDC_PD_Short);
						pos.yesterday += Integer.parseInt(v[3].trim());
						pos.yesterdayCost += Double.parseDouble(v[4]) * q.multiple * Integer.parseInt(v[3].trim());
					}
				}
			}
		}
	}

	/** A single daemon thread on which one API delivers its callbacks. */
	public static ExecutorService thread(String name) {
		return Executors.newSingleThreadExecutor(daemon(name));
	}

	private static ThreadFactory daemon(final String name) {
		return r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		};
	}

	public static String now() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	public String tradingDay() {
		return tradingDay;
	}

	/** Starts the market: every period each instrument takes one step and resting orders are matched. */
	public synchronized void start() {
		if (ticker == null) {
			ticker = Executors.newSingleThreadScheduledExecutor(daemon("CTP market"));
			// Ticks around the clock, with no trading sessions or closed hours as a real exchange
			// has.
			ticker.scheduleAtFixedRate(this::tick, period, period, TimeUnit.MILLISECONDS);
		}
	}

	private void tick() {
		synchronized (this) {
			for (Quote q : quotes.values()) {
				q.step();
			}
			for (Account a : accounts.values()) {
				for (Order o : a.orders) {
					if (o.resting()) {
						match(o);
					}
				}
			}
		}
		for (Runnable listener : tickListeners) {
			listener.run();
		}
	}

	/** Fills the order whole when the opposite best price has reached it, and tells the account's sessions. */
	private void match(Order o) {
		double price = o.fillPrice();
		if (price != 0) {
			o.account.fill(o, price);
			tell(o, o.trade(String.valueOf(++tradeIds), price, now()));
		}
	}

	private void tell(Order o, CThostFtdcTradeField trade) {
		for (Session s : o.account.sessions) {
			if (trade != null) {
				s.listener.onTrade(trade);
			}
			s.listener.onOrder(o.field());
		}
	}

	public void onTick(Runnable listener) {
		tickListeners.add(listener);
	}

	public void stopTicks(Runnable listener) {
		tickListeners.remove(listener);
	}

	/** Builds one value per listed instrument from its current prices, under the front's lock. */
	public synchronized <T> List<T> quotes(Collection<String> ids, Function<Quote, T> build) {
		List<T> list = new ArrayList<T>();
		for (String id : ids) {
			if (quotes.containsKey(id)) {
				list.add(build.apply(quotes.get(id)));
			}
		}
		return list;
	}

	public synchronized boolean lists(String instrumentId) {
		return quotes.containsKey(instrumentId);
	}

	private Quote quote(String instrumentId) throws Reject {
		Quote q = quotes.get(String.valueOf(instrumentId).trim());
		if (q == null) {
			throw new Reject(2, "合约不存在");
		}
		return q;
	}

	private Account account(String broker, String investor, String password) throws Reject {
		Account a = accounts.get(String.valueOf(broker).trim() + "/" + String.valueOf(investor).trim());
		if (a == null || !a.password.equals(password)) {
			throw new Reject(7, "账户或密码错误");
		}
		return a;
	}

	public synchronized void checkLogin(String broker, String investor, String password) throws Reject {
		account(broker, investor, password);
	}

	public synchronized Session login(String broker, String investor, String password, Session.Listener listener)
			throws Reject {
		// FrontID is always 1 and SessionID counts up from 1 in each process, whereas a real front
		// assigns both itself.
		Session s = new Session(account(broker, investor, password), 1, ++sessions, listener);
		s.account.sessions.add(s);
		return s;
	}

	public synchronized void logout(Session s) {
		s.account.sessions.remove(s);
	}

	/** The investor's last settlement confirm, or null when none was made. */
	public synchronized CThostFtdcSettlementInfoConfirmField confirmed(Session s) {
		return s.account.confirm;
	}

	public synchronized CThostFtdcSettlementInfoConfirmField confirm(Session s, String date) {
		CThostFtdcSettlementInfoConfirmField f = new CThostFtdcSettlementInfoConfirmField();
		f.setBrokerID(s.account.broker);
		f.setInvestorID(s.account.investor);
		f.setConfirmDate(date == null || date.trim().isEmpty() ? tradingDay : date.trim());
		return s.account.confirm = f;
	}

	public synchronized CThostFtdcSettlementInfoField statement(Session s) {
		CThostFtdcSettlementInfoField f = new CThostFtdcSettlementInfoField();
		f.setContent(s.account.statement(tradingDay));
		return f;
	}

	/** All instruments, or those of one exchange when an exchange id is given. */
	public synchronized List<CThostFtdcInstrumentField> instruments(String exchangeId) {
		List<CThostFtdcInstrumentField> list = new ArrayList<CThostFtdcInstrumentField>();
		for (Quote q : quotes.values()) {
			if (exchangeId == null || exchangeId.trim().isEmpty() || q.exchange.equals(exchangeId.trim())) {
				list.add(q.field());
			}
		}
		return list;
	}

	public synchronized CThostFtdcTradingAccountField tradingAccount(Session s) {
		return s.account.field();
	}

	public synchronized List<CThostFtdcInvestorPositionField> positions(Session s) {
		List<CThostFtdcInvestorPositionField> list = new ArrayList<CThostFtdcInvestorPositionField>();
		for (Position p : s.account.positions.values()) {
			if (p.volume() > 0) {
				list.add(p.field());
			}
		}
		return list;
	}

	public synchronized CThostFtdcQueryMaxOrderVolumeField maxVolume(Session s, CThostFtdcQueryMaxOrderVolumeField in)
			throws Reject {
		CThostFtdcQueryMaxOrderVolumeField f = new CThostFtdcQueryMaxOrderVolumeField();
		f.setBrokerID(s.account.broker);
		f.setInvestorID(s.account.investor);
		f.setInstrumentID(in.getInstrumentID());
		f.setDirection(in.getDirection());
		f.setOffsetFlag(in.getOffsetFlag());
		f.setHedgeFlag(in.getHedgeFlag());
		f.setMaxVolume(s.account.maxVolume(quote(in.getInstrumentID()), in.getDirection(), in.getOffsetFlag()));
		return f;
	}

	/** Takes an order in (OrderRef given by the session when blank), reports it, and fills it at once if the market allows. */
	public synchronized void insert(Session s, CThostFtdcInputOrderField in) throws Reject {
		Quote q = quote(in.getInstrumentID());
		String ref = in.getOrderRef() == null || in.getOrderRef().trim().isEmpty() ? String.valueOf(++s.maxOrderRef)
				: in.getOrderRef().trim();
		// OrderSysID is set at once here, whereas a real front's first order notice arrives before
		// the exchange has given one.
		Order o = s.account.accept(s, q, in, ref, String.valueOf(orderSysIds + 1), tradingDay, now());
		orderSysIds++;
		tell(o, null);
		match(o);
	}

	public synchronized void cancel(Session s, CThostFtdcInputOrderActionField action) throws Reject {
		tell(s.account.cancel(action), null);
	}

	public synchronized List<CThostFtdcContractBankField> banks(Session s) {
		List<CThostFtdcContractBankField> list = new ArrayList<CThostFtdcContractBankField>();
		for (Map.Entry<String, String[]> bank : banks.entrySet()) {
			CThostFtdcContractBankField f = new CThostFtdcContractBankField();
			f.setBankID(bank.getKey());
			f.setBankBrchID(bank.getValue()[0].trim());
			f.setBankName(bank.getValue()[1].trim());
			list.add(f);
		}
		return list;
	}

	/** The investor's money at the given bank, or at all contract banks when no bank id is given. */
	public synchronized CThostFtdcNotifyQueryAccountField bankBalance(Session s, CThostFtdcReqQueryAccountField in) {
		double sum = 0;
		for (Map.Entry<String, Double> bank : s.account.bankBalances.entrySet()) {
			if (in.getBankID().trim().isEmpty() || bank.getKey().equals(in.getBankID().trim())) {
				sum += bank.getValue();
			}
		}
		CThostFtdcNotifyQueryAccountField f = new CThostFtdcNotifyQueryAccountField();
		f.setBankUseAmount(sum);
		return f;
	}

	/** Moves the amount and records the transfer. */
	public synchronized void transfer(Session s, CThostFtdcReqTransferField in, boolean toFuture) throws Reject {
		// The record keeps only the bank and currency, without the amount, date or serial numbers
		// that a real transfer record carries.
		s.account.transfer(in.getBankID().trim(), in.getTradeAmount(), toFuture);
		CThostFtdcTransferSerialField f = new CThostFtdcTransferSerialField();
		f.setBankID(in.getBankID().trim());
		f.setCurrencyID(in.getCurrencyID());
		s.account.transfers.add(f);
	}

	/** The investor's transfers, narrowed to a bank and a currency when those are given. */
	public synchronized List<CThostFtdcTransferSerialField> transfers(Session s, CThostFtdcQryTransferSerialField in) {
		List<CThostFtdcTransferSerialField> list = new ArrayList<CThostFtdcTransferSerialField>();
		for (CThostFtdcTransferSerialField f : s.account.transfers) {
			if ((in.getBankID().trim().isEmpty() || f.getBankID().equals(in.getBankID().trim()))
					&& (in.getCurrencyID().trim().isEmpty() || f.getCurrencyID().equals(in.getCurrencyID().trim()))) {
				list.add(f);
			}
		}
		return list;
	}
}
