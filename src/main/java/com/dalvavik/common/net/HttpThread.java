/*
 * Fetches a URL with GET on a background thread, parses the body as JSON and passes a JSONArray to
 * the caller's Handler. The caller constructs it with a Handler and calls one doStart overload,
 * which records the URL, may show a progress dialog and starts the thread. run calls QueryServer
 * and dismisses the dialog. It then sends the success code with the array, or what=-1 plus an
 * error toast when null comes back, or what=-2 when an exception escapes. QueryServer makes up to
 * five attempts with 5 s connect and read timeouts.
 */
package com.dalvavik.common.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;

public class HttpThread extends Thread {

	ProgressDialog progressDialog;

	// 请求地址
	private String mMethod;

	// 成功时发送的消息码
	private int mSuccesscode;

	// 定义请求内容
	private String mParam;
	/**
	 * Handler,要发送的message
	 */
	private Handler handle = null;
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 构造函数
	 * 
	 * @param handle
	 */
	public HttpThread(Handler handle) {
		super();
		this.handle = handle;
	}

	/**
	 * A non-empty ProDesc becomes the message of an indeterminate dialog titled 提示. Because
	 * start() ends the method, each instance serves a single request.
	 */
	public void doStart(Context context, String method, String param,
			String ProDesc, int succesCode) {
		mContext = context;
		mMethod = method;
		mParam = param;
		mSuccesscode = succesCode;

		if (!ProDesc.equals("")) {
			progressDialog = ProgressDialog.show(mContext, "提示", ProDesc, true);
		}

		this.start();
	}

	/**
	 * dialog must be non-null, since show() is called on it before the thread starts.
	 */
	public void doStart(Context context, String method, String param,
			ProgressDialog dialog, int succesCode) {
		mContext = context;
		mMethod = method;
		mParam = param;
		mSuccesscode = succesCode;
		this.progressDialog = dialog;
		this.progressDialog.show();
		this.start();
	}

	@Override
	public void run() {

		super.run();
		try {
			// 网络请求， 返回message
			JSONArray result = QueryServer(mContext, mMethod, mParam);
			if (result != null) {
				// 网络请求成功后，关闭进度框
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				Message msg = handle
						.obtainMessage(mSuccesscode);
				msg.obj = result;
				// 向handle发送message
				handle.sendMessage(msg);
			} else {
				// 网络请求失败
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// The toast is shown on the main thread and the handler gets what=-1.
				new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, "error", Toast.LENGTH_SHORT).show());
				handle.sendMessage(handle.obtainMessage(-1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// QueryServer catches its own failures, so what=-2 marks exceptions raised in run
			// itself, such as while dismissing or sending. This keeps them apart from the -1 of a
			// failed request.
			Message msg = handle
					.obtainMessage(-2);
			handle.sendMessage(msg);
		}
	}

	/**
	 * 网络请求
	 * 
	 * @param context
	 *            context
	 * @param method
	 *            method
	 * @param param
	 *            param
	 * @return JSONArray，失败时为null
	 */
	private JSONArray QueryServer(final Context context, String method,
			String param) {
		BasicHttpParams httpParam = new BasicHttpParams();
		JSONArray array = new JSONArray();
		int cnt = 0;
		httpParam = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParam, 5000);// 设置连接超时
		HttpConnectionParams.setSoTimeout(httpParam, 5000);// 设置读取超时
		HttpClient httpClient = new DefaultHttpClient(httpParam);

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		// The same HttpGet is executed again on each of up to five attempts. sb is read only on a
		// 200 reply, which returns immediately.
		HttpGet httpGet = new HttpGet(method);
		while (cnt != 5) {
			cnt++;
			try {
				HttpResponse httpResp = httpClient.execute(httpGet);
				int stateCode = httpResp.getStatusLine().getStatusCode();
				if (stateCode == HttpStatus.SC_OK) {
					br = new BufferedReader(new InputStreamReader(httpResp
							.getEntity().getContent(), "UTF-8"));

					String line = null;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();
					// Only the first character decides the shape. A body like {"a":1} is wrapped
					// to [{"a":1}] and parsed as a one-element array, while [1,2] is parsed as is.
					// An empty body makes subSequence(0, 1) throw and malformed JSON makes the
					// JSONArray constructor throw, and the general catch turns either into null.
					if (sb.toString().subSequence(0, 1).equals("["))// 判断是否是列表格式数据
						array = new JSONArray(sb.toString());
					else
						array = new JSONArray("[" + sb.toString() + "]");

					return array;
				} else {
					// An InterruptedException from this sleep falls into the general catch and
					// ends the attempts with null.
					Thread.sleep(1000);
					// After five non-200 replies null is returned, leading run() into its toast
					// and what=-1 branch.
					array = null;
				}
			} catch (UnknownHostException ex) {
				// 最后一次重试仍无法解析主机时以null结束，由run()提示错误
				if (cnt == 5) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return null;
				} else {
					try {
						// Waits 1 s between attempts. An interrupt here is only printed, and the
						// loop goes on to the next attempt.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception ex) {
				// A parse failure or other exception ends the tries with null, so run() shows the
				// toast and sends what=-1.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}

		return array;
	}
}
