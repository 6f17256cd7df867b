package com.alvoto.tradenow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alvoto.ctp.thostmduserapi.CThostFtdcMdApi;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderApi;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.BillHandler;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.market.DataListener;
import com.alvoto.tradenow.market.MarketDataListener;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

/**
 * 交易账户登录界面
 * Creates the trader and market-data APIs with their listeners and handlers, then connects both
 * fronts. The trader front's callbacks go on through BillHandler 0 (login), 2 (settlement query)
 * and so on.
 */
@SuppressLint("ValidFragment")
public final class LoginFragment extends Fragment {
	/** 经纪公司代码 */
	public static String brokerId;
	/** 投资者代码 */
	public static String investorId;
	/** 交易密码 */
	public static String password;

	/** 登录等候对话框 */
	public RotationDialog progressDialog;

	Activity activity;
	EditText brokerText;
	EditText investorText;
	EditText passwordText;

	public LoginFragment() {
	}

	/**
	 * The session key is ignored; this behaves like the no-argument constructor.
	 */
	public LoginFragment(String sessionKey) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout params on the layout's root element are not
		// applied.
		View loginPage = inflater.inflate(R.layout.fragment_login, null);
		activity = getActivity();
		brokerText = (EditText) loginPage.findViewById(R.id.login_broker_id);
		investorText = (EditText) loginPage.findViewById(R.id.login_investor_id);
		passwordText = (EditText) loginPage.findViewById(R.id.login_password);
		progressDialog = new RotationDialog(activity);
		Button loginBtn = (Button) loginPage.findViewById(R.id.login_submit);
		loginBtn.setOnClickListener(new LoginSubmitClickListener(this));
		return loginPage;
	}

	/**
	 * The page is replaced (settlement statement, bill page) while the login dialog may still be
	 * up; it would cover the next page.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void login() {
		String broker = brokerText.getText().toString().trim();
		String investor = investorText.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces count as part of it.
		String pwd = passwordText.getText().toString();
		// An empty field is reported and nothing is sent.
		if (broker.length() == 0) {
			CustomToast.makeText(activity, getString(R.string.login_broker_null_error)).show();
			return;
		}
		if (investor.length() == 0) {
			CustomToast.makeText(activity, getString(R.string.username_null_error)).show();
			return;
		}
		if (pwd.length() == 0) {
			CustomToast.makeText(activity, getString(R.string.password_null_error)).show();
			return;
		}
		// The static fields change only after all three checks pass; an empty field leaves the
		// previous values in place.
		brokerId = broker;
		investorId = investor;
		password = pwd;
		MobileApp app = (MobileApp) activity.getApplicationContext();
		app.getSettings().setBrokerId(broker);
		app.getSettings().setUserId(investor);
		app.setAccountName(investor);

		// Both APIs get the same directory path, with a trailing slash.
		String flowPath = activity.getFilesDir().getAbsolutePath() + "/";

		// 交易接口: callbacks reach BillHandler on the main looper
		AppState.dataListener = new DataListener();
		AppState.traderApi = CThostFtdcTraderApi.CreateFtdcTraderApi(flowPath);
		// The handler is created before RegisterSpi and Init, so it already exists when the trader
		// callbacks start.
		AppState.billHandler = new BillHandler(Looper.getMainLooper(), AppState.traderApi);
		// The handler keeps this fragment as its target.
		AppState.billHandler.setFragment(this);
		AppState.traderApi.RegisterSpi(AppState.dataListener);
		AppState.traderApi.RegisterFront(getString(R.string.ctp_trade_front));

		// 行情接口: createHandler must run before the front connects
		AppState.marketDataListener = new MarketDataListener();
		AppState.marketDataApi = CThostFtdcMdApi.CreateFtdcMdApi(flowPath);
		AppState.tradeHandler = AppState.marketDataListener.createHandler(AppState.marketDataApi, this);
		AppState.marketDataApi.RegisterSpi(AppState.marketDataListener);
		AppState.marketDataApi.RegisterFront(getString(R.string.ctp_md_front));

		// The dialog is shown before either Init call, so it is up before any connection callback
		// arrives. onDestroyView closes it if it is still showing.
		progressDialog.show();
		// Trader front first, then market data. Each call to login creates a new pair of APIs and
		// replaces the ones held in AppState.
		AppState.traderApi.Init();
		AppState.marketDataApi.Init();
	}
}
