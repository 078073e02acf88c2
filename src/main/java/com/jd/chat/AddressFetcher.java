/*
 * Fetches a server address on its own thread with a GET request. It then fills the owning
 * ChatConnection's host, port and protocol from the first "tcp" entry of the JSON reply, and calls
 * openSocket when webSocket.b() is false. Every failure path (a non-200 status, bad JSON, a
 * malformed URL, or any I/O or other exception) sets host and port to the connection's defaults
 * and calls requestAddress. The owner's fields are written directly from this background thread,
 * and the stream and connection are released in finally.
 */
package com.jd.chat;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

final class AddressFetcher extends Thread {
	private final ChatConnection owner;
	private final String url;

	AddressFetcher(ChatConnection owner,String url){
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		InputStream iStream = null; 
        HttpURLConnection connection = null;
        Log.i(ChatConnection.TAG, "getURLResponse address="+url);
		try{
		   URL Url = new URL(url);
		   connection = (HttpURLConnection) Url.openConnection();
		   connection.setDoInput(true);
	       connection.setDoOutput(false);
	       connection.setUseCaches(false);
	       connection.setRequestMethod("GET");
	       connection.setInstanceFollowRedirects(true);
	       connection.setConnectTimeout(3000); // 网络请求超时
           connection.connect();
	       int responseCode = connection.getResponseCode();
	       if (responseCode == HttpURLConnection.HTTP_OK) {
	    	   iStream = connection.getInputStream();  
	    	   InputStreamReader in = new InputStreamReader(iStream,"utf-8");
	    	   BufferedReader buffer = new BufferedReader(in);
	    	   String inputLine = null;
	    	   // readLine strips line terminators, so the reply's lines are joined directly into
	    	   // one string before parsing.
	    	   while (((inputLine = buffer.readLine()) != null)) {
	    		   owner.responseBuffer += inputLine;
	    	   }
	    	   JSONArray tcpArray = null;
	    	   try {
		    	   JSONObject jsonObject = new JSONObject(owner.responseBuffer);
						// A missing "tcp" key, an empty array or a missing "ips" throws, which
						// lands in the catch below and falls back to the defaults.
						tcpArray = jsonObject.getJSONArray("tcp");
		    	   if(tcpArray!=null){
		    		   // Only element 0 of "tcp" and element 0 of its "ips" are used, so a reply
		    		   // with ips ["h1","h2"] and port "8080" yields host h1 and port 8080.
		    		   String port = tcpArray.getJSONObject(0).getString("port");
		    		   owner.port = port;
		    		   String host = tcpArray.getJSONObject(0).getJSONArray("ips").getString(0);
		    		   owner.host = host;
		    		   owner.protocol = tcpArray.getJSONObject(0).getString("protocol");
		    		   // When webSocket.b() is true, the new address is only stored, for the next
		    		   // attempt.
		    		   if(!owner.webSocket.b()){
	    				   Log.i(ChatConnection.TAG, "begin to connect websocket");
		    			   owner.openSocket();
		    		   }
		    	   }
	    	   } catch (Exception e) {
	    		   Log.w(ChatConnection.TAG, "Problem JSONException", e);
	    		   // The defaults are non-empty, so the reconnect message that requestAddress
	    		   // posts makes RetryHandler open a socket to them instead of starting another
	    		   // fetch.
	    		   owner.host = owner.defaultHost;
	    		   owner.port = owner.defaultPort;
	    		   owner.requestAddress();	
	    		   e.printStackTrace();
	    	   }
	       }else{
					// Any status other than 200 falls back the same way.
					owner.host = owner.defaultHost;
					owner.port = owner.defaultPort;
	    		   owner.requestAddress();
			 }
		} catch (MalformedURLException e) {  
			 owner.host = owner.defaultHost;
			owner.port = owner.defaultPort;
            owner.requestAddress();
            e.printStackTrace();
		}catch (IOException e) {
			 owner.host = owner.defaultHost;
			 owner.port = owner.defaultPort;
             owner.requestAddress();
			 e.printStackTrace();
		}catch (Exception e) {
			 owner.host = owner.defaultHost;
			 owner.port = owner.defaultPort;
             owner.requestAddress();
             e.printStackTrace();
		}finally{
			 if (iStream != null) {
				 try {  
		             // 关闭流  
					 iStream.close();  
		          } catch (IOException e) {  
		        	  e.printStackTrace();
		         }  
		     }  
			 if (connection != null) {  
		          // 断开连接  
		         connection.disconnect();  
		     }  
		}
	}
	
	
}
