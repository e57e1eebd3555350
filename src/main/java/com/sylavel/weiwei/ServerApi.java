/*
 * Holds the server session state in static fields and wraps HTTP calls. Every POST goes through
 * httpPost, which appends tickid and uid. On first use, httpPost resolves the host by asking the
 * addresses in httpGet in turn, falling back to a fixed host, and reuses the resulting baseUrl
 * afterwards. Replies come back as UTF-8 strings, and an empty string means a non-200 status.
 */
package com.sylavel.weiwei;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * 此类用于和服务器交互
 * 
 */
public class ServerApi {
	/**
	 * Filled elsewhere and read by the device list adapter for its row count.
	 */
	public static JSONArray devices;
	/**
	 * Empty until the first httpPost resolves it; the updater also builds its URLs from it.
	 */
	public static String host = "";
	public static String baseUrl = "";
	/**
	 * Sent together with uid on every POST.
	 */
	public static String tickId = "";
	public static String uid = "";
	public static String mode = "0";
	public static String session= "";
	public static String notice="";
    public static  String key = "";
	
	public static String fetchPosData() throws IOException
	{
		return httpPost("getposdata.php",new ArrayList<NameValuePair>()) ;
	}

	//依次请求各地址,返回第一个成功的响应内容,全部失败时返回空串.
	public static String httpGet(String detailUrl) 
	{		
		// Tried in order; a later address is used only if an earlier one returned a non-200 status
		// or threw.
		String[] urls = { 
			"https://203.0.113.10/url/" + detailUrl,
			"https://backup.example/" + detailUrl
		};

		for(int i = 0;i < urls.length;i++)
		{
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpGet getMethod = new HttpGet(urls[i]);
				HttpResponse resp = client
						.execute(getMethod);
				if (resp.getStatusLine().getStatusCode() == 200) {
					return EntityUtils.toString(resp.getEntity(),"utf-8");
				} else {
                    FileLogger.log( String.format("%s return %d %s",
                            urls[i],
                            resp.getStatusLine().getStatusCode(),
                            resp.getStatusLine().getReasonPhrase()));
				}
			} catch (Throwable e) {
				FileLogger.logException(e);
			} finally {
				// Runs in finally, so each attempt releases its connections, even after returning
				// a body.
				client.getConnectionManager().shutdown();
			}
		}
		return "";
	}
	/**
	 * 登录SigninActivity要调用的函数，返回由服务器返回的验证信息
	 */
	public static String signIn(String name,String password) throws IOException
	{
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(new BasicNameValuePair("uno", name));
		arguments.add(new BasicNameValuePair("pwd", password));
	
		return httpPost("signin.php",arguments);
	}
	
	/**
	 * 查询历史数据时,向服务器发送的参数.
	 * @param qt 查询类别 数据内容
	 * @param dt 数据类别 数据的分组设备
	 * @param sd 请求的起始日期
	 * @param did 设备标识
	 * @return 服务器返回的结果字符
	 */
	public static String queryHisData(String qt, String dt, String sd, String did) throws IOException
	{
		List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(new BasicNameValuePair("qtype", qt));
		arguments.add(new BasicNameValuePair("dtype", dt));
		arguments.add(new BasicNameValuePair("sdate", sd));		
		arguments.add(new BasicNameValuePair("did", did));
		
		return httpPost("gethisdata.php",arguments);
	}
		
	/**
	 * 向服务器提交POST请求,tickid和uid会一起提交。
	 * 
	 * @param url 相对于主地址的路径
	 * @param arguments 请求参数
	 * @return 返回以服务器返回的实际信息
	 */
	public static String httpPost(String url, List<NameValuePair> arguments) throws IOException
	{
		
		// A null list is replaced, but a caller's list is modified in place, so passing the same
		// list twice sends tickid and uid twice.
		if(arguments == null )
		{
			arguments = new ArrayList<NameValuePair>();
		}
		arguments.add(new BasicNameValuePair("tickid", tickId));
		arguments.add(new BasicNameValuePair("uid", uid));
		
		// Resolution runs only while either field is empty; after that, the stored base URL is
		// reused for every call.
		if( baseUrl.length() == 0 || host.length() == 0)
		{
			//尚未取得主地址时,要向服务器获取主地址,如果获取不到再使用硬定的地址.
			host = httpGet("weiwei.php");			
			// An empty reply from every address falls back to the fixed host.
			if( host.length() == 0 )
				host = "203.0.113.10";
			baseUrl = String.format("https://%s/weiwei/",host);
		}
		
		HttpPost postMethod = new HttpPost(baseUrl + url);
		
		postMethod.setEntity(new UrlEncodedFormEntity(arguments, HTTP.UTF_8));
		
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse resp = client.execute(postMethod);
		
			// A non-200 status yields an empty string rather than an exception; connection
			// failures still throw IOException to the caller.
			return resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK ? "" 
					: EntityUtils.toString(resp.getEntity(),"utf-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
