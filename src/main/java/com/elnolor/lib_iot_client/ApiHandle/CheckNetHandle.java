/*
 * Offers two asynchronous network probes built on AsyncTask: a TCP reachability check against a
 * host and port, and a DNS lookup of a host name. Each does its blocking work in doInBackground
 * and calls the caller's listener from onPostExecute, which Android runs on the main thread.
 * Exceptions are printed and never reach the caller.
 */
package com.elnolor.lib_iot_client.ApiHandle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.elnolor.lib_iot_client.APIHandle;
import com.elnolor.lib_iot_client.IsOnLineListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.json.JSONObject;

public class CheckNetHandle extends APIHandle {

    public CheckNetHandle(Context context) {
        super(context);
    }

    @SuppressLint("StaticFieldLeak")
    public void CheckServerConnection(final String host, final int port, final IsOnLineListener isOnLineListener){
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean ok = false;
                Socket socket = null;
                try {
                    // Constructing the Socket opens the connection, so reaching the next line
                    // means the server accepted it; any failure leaves ok false. The socket is
                    // closed at once because only reachability is reported.
                    socket = new Socket(host, port);
                    ok = true;
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if (socket != null){
                        try {
                            socket.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return ok;
            }

            //线程发送完消息发到主线程发消息
            @Override
            protected void onPostExecute(Boolean aLong) {
                isOnLineListener.isOnLine(aLong);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void GetIPByHost(final String host, final EcoRobotResponseListener<String> ecoRobotResponseListener){
        // The JSON is created outside the task so that onPostExecute can read what doInBackground
        // filled in. The task's own return value is always null, so this object is the only
        // output.
        final JSONObject jsonObject = new JSONObject();
        new AsyncTask<Void, Integer, String>(){
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    InetAddress inetAddress = InetAddress.getByName(host);
                    String ip = inetAddress.toString();
                    if (ip != null && ip.contains("/")){
                        String[] temps = ip.split("/");
                        if (temps.length > 1){
                            jsonObject.put(host,temps[1]);
                        }
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                ecoRobotResponseListener.onResult(jsonObject.toString());
            }
        }.execute();
    }
}
