/*
 * Sends a URL-encoded form POST on a background thread and reports the result to the caller's
 * Handler. The caller builds the thread with a Handler and then calls one doStart overload, which
 * stores the request, may show a progress dialog and starts the thread. run calls QueryServer,
 * dismisses the dialog, and sends a message. That message carries the caller's success code with
 * the response body as obj, or what=-1 when null comes back. QueryServer makes up to five
 * attempts, retrying after non-200 replies and unresolved hosts.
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
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpPostThread extends Thread {

	/**
	 * Set in doStart on the caller's thread and dismissed from the worker thread. It stays null
	 * when the first overload gets an empty ProDesc, which is why every dismiss is null-checked.
	 */
	ProgressDialog progressDialog;

	// 请求地址
	private String mMethod;

	// 成功时发送的消息码
	private int mSuccesscode;

	// 定义请求内容
	private List<NameValuePair> mparams;
	/**
	 * Handler,要发送的message
	 */
	private Handler handle = null;
	/**
	 * 上下文
	 */
	private Context mContext;

	private String mPostCity = "";

	/**
	 * 构造函数
	 * 
	 * @param handle
	 */
	public HttpPostThread(Handler handle) {
		super();
		this.handle = handle;
	}

	/**
	 * Any non-empty ProDesc shows a non-cancelable dialog with an empty title and message, so
	 * ProDesc's own text is not displayed. Because start() ends the method, an instance serves one
	 * request: a second doStart makes Thread.start throw IllegalThreadStateException.
	 */
	public void doStart(Context context, String method,
			List<NameValuePair> params, String ProDesc, int succesCode) {
		mContext = context;
		mMethod = method;
		mSuccesscode = succesCode;
		mparams = params;
		if (!ProDesc.equals("")) {
			progressDialog = ProgressDialog.show(mContext, "", "", false);
		}

		this.start();
	}

	/**
	 * dialog must be non-null, since show() is called on it before the thread starts.
	 */
	public void doStart(Context context, String method,
			List<NameValuePair> params, ProgressDialog dialog, int succesCode) {
		mContext = context;
		mMethod = method;
		mSuccesscode = succesCode;
		mparams = params;
		this.progressDialog = dialog;
		this.progressDialog.show();
		this.start();
	}

	@Override
	public void run() {

		super.run();
		try {
			// 网络请求， 返回message
			Object result = QueryServer(mContext, mMethod, mparams);

			if (result != null) {
				// 网络请求成功后，关闭进度框
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				// obtainMessage binds the message to handle, so it is delivered on that Handler's
				// looper thread, not on this worker.
				Message msg = handle.obtainMessage(mSuccesscode);
				msg.obj = result;
				// 向handle发送message
				handle.sendMessage(msg);
			} else {
				// 网络请求失败
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				Message msg = handle.obtainMessage(-1);
				handle.sendMessage(msg);
			}
		} catch (Exception e) {
			// Exceptions that escape QueryServer, or that are thrown while dismissing or sending,
			// are reported with the same what=-1 as a failed request.
			e.printStackTrace();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Message msg = handle
					.obtainMessage(-1);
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
	 * @param params
	 *            params
	 * @return 响应内容，失败时为null
	 */
	private Object QueryServer(final Context context, String method,
			List<NameValuePair> params) {
		BasicHttpParams httpParam = new BasicHttpParams();
		Object object = new Object();
		int cnt = 0;
		httpParam = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParam, 5000);
		HttpClient httpClient = new DefaultHttpClient(httpParam);

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		HttpPost httpPost = new HttpPost(method);
		// cnt counts attempts 1 to 5. A 200 reply returns at once, and a non-200 reply waits 1 s
		// and loops again, so five straight non-200 replies leave the loop with object null.
		while (cnt != 5) {
			cnt++;
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

				HttpResponse httpResp = httpClient.execute(httpPost);
				int stateCode = httpResp.getStatusLine().getStatusCode();
				if (stateCode == HttpStatus.SC_OK) {
					br = new BufferedReader(new InputStreamReader(httpResp
							.getEntity().getContent(), "UTF-8"));

					String line = null;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();
					// sb is read only here, on the first 200 reply, so the returned body is its
					// lines joined with the line breaks that readLine dropped.
					object = sb.toString();
					return object;
				} else {
					Thread.sleep(1000);
					object = null;
				}
			} catch (UnknownHostException ex) {
				// 最后一次重试仍无法解析主机时提示错误
				if (cnt == 5) {
					// Toast must run on the main thread, so it is posted to the main looper rather
					// than created on this worker.
					new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "error", Toast.LENGTH_SHORT).show());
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
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception ex) {
				// Any other exception (connection refused, timeout) ends the tries with null, so run()
				// sends what=-1 and the handler reports the network failure.
				Looper.prepare();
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

		return object;
	}
}
