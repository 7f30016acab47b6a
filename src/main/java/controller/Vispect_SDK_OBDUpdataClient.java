/*
 * Streams an update file to a socket server after checking that its first 30 bytes match a fixed
 * marker. All the work runs inside the constructor, which validates the marker, retries the
 * connection, and then calls gettest to send a 100-byte header and the file contents after the
 * marker. Results go only to the ProgressCallback: progress, completion with the payload MD5, or a
 * numeric error code. The socket is held in cs, which createConnection sets and gettest uses and
 * then clears.
 */
package controller;

import android.os.SystemClock;
import android.util.Log;

import app.Vispect_SDK_AppConfig;

import interf.ProgressCallback;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import service.Vispect_SDK_SocketConnectService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_FileUtils;
import utils.Vispect_SDK_MD5Util;
import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_OBDUpdataClient {
	/**
	 * Holds whichever socket the latest connection attempt created; null after the transfer ends,
	 * fails, or every attempt fails.
	 */
	public Vispect_SDK_ClientSocket cs=null;  
	private int port = 9002;
	private String fileName;
	private String type;
	private ProgressCallback updatecallback;
	private final int MAX_CONNECT_RETRY = 6; // 最大连接次数
	public Vispect_SDK_OBDUpdataClient(String fileName, String type,ProgressCallback callback){
		this.fileName=fileName;
		this.updatecallback=callback;
		this.type=type;
		try {
			byte [] checkout=new byte[30];
			FileInputStream fis=new FileInputStream(fileName);
			// A read returning fewer than 30 bytes counts as an invalid file, which gives error
			// 2012.
			int markerLength=fis.read(checkout);
			fis.close();
			if(markerLength==30){
				// Compares the hex text of the first 30 bytes with a fixed marker; any other file
				// gets error 2012 and no connection attempt.
				if(Vispect_SDK_CodeUtil.bytesToString(checkout).equals("56697370656374204f424420736f66747761726500000000000000000000")){
					//最多连接6次
					for(int i=0;i<MAX_CONNECT_RETRY;i++){
				    	// Waits 5 seconds between attempts, never before the first, so the
				    	// constructor can block for about 25 seconds of sleep alone.
				    	if(i>0){
			        		SystemClock.sleep(5000);
			        	}
				    	if(createConnection()){
							gettest();
				    		return;
				        }else if(i==5){
							// Error 1060 is sent only after the sixth attempt, index 5, fails.
							if(updatecallback!=null){
								updatecallback.onErro(1060);
							}
				        	cs=null;
							Vispect_SDK_XuLog.e("Socket五次连接失败");
				        }
				    }

				}else{
					callback.onErro(2012);
				}
			}else{
				callback.onErro(2012);
			}
		} catch (Exception e) {
			// Catches failures outside gettest, such as opening the file, and reports error 1061.
			e.printStackTrace();
			if(updatecallback!=null){
				updatecallback.onErro(1061);
			}
		}
	}
	/**
	 * 返回连接服务器是否成功
	 */
	private boolean createConnection(){
		// Every call replaces cs with a new socket object for the chosen host on port 9002; the
		// host depends on the static isNeedClose flag.
		cs=new Vispect_SDK_ClientSocket(Vispect_SDK_SocketConnectService.isNeedClose?"192.168.43.1":Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE,port);
		try {
			cs.CreateConnection();
			Vispect_SDK_XuLog.i("连接服务器成功!\n");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * 获得文件的大小
	 * @return long
	 */
	public long getFileLength() {
		File file = new File(fileName);
		// Includes the 30-byte marker, so the result is 30 more than the payload size placed in
		// the header.
		return file.length();
	}
	/**
	 * 返回文件的MD5值
	 */
	public String getFileMD5(){
		File file = new File(fileName);
	    if (!file.isFile()) {
	        return null;
	    }
	    MessageDigest digest = null;
	    FileInputStream in = null;
	    byte buffer[] = new byte[1024];
	    int len;
	    try {
	        digest = MessageDigest.getInstance("MD5");
	        in = new FileInputStream(file);
	        while ((len = in.read(buffer, 0, 1024)) != -1) {
	            digest.update(buffer, 0, len);
	        }
	        in.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	    // Signum 1 keeps the value positive; toString(16) omits leading zeros, so a digest
	    // starting with zero bits gives fewer than 32 hex digits. The marker bytes are part of
	    // this hash.
	    BigInteger bigInt = new BigInteger(1, digest.digest());
	    return bigInt.toString(16);
	}
	private void getResult() 
	{
		DataInputStream  inputStream = null;
		try 
		{
			inputStream = cs.getMessageStream();
			byte []buf=new byte[inputStream.available()];
			if(inputStream==null){
				Vispect_SDK_XuLog.d("inputStream is null");
				return;
			}
			int read=0;
			while (read!=-1) {
			Vispect_SDK_XuLog.d("start read        length:"+inputStream.available());
			read=inputStream.read(buf);
			Vispect_SDK_XuLog.d("start one      read:"+read);
			
			}
			Vispect_SDK_XuLog.d("接收到的字符串:"+Vispect_SDK_CodeUtil.bytesToString(buf));


		} 
		catch (Exception e) 
		{
			Vispect_SDK_XuLog.e("接收消息缓存错误\n");
		}
		
	}
	private void gettest() {
		int passedlen=0; 
		FileInputStream fis=null;
			
		try {
			Vispect_SDK_XuLog.d("OBD升级文件传输开始!");
			int length=0;
			OutputStream os = null;
			String filePath=fileName;
			File file = new File(filePath);
			os=cs.getOutpu();
	        fis=new FileInputStream(filePath);
	        // 100字节头：0-9 文件长度（右对齐），10起 MD5，45起 类型
	        byte [] head=new byte[100];
	        // Subtracts the marker length; a 1054-byte file gives a 1024-byte payload.
	        int available=fis.available()-30;
	        
	        Vispect_SDK_XuLog.d("File size : "+available+"       obd updata file  .leng = "+file.length());
			String str=String.valueOf(available);
			byte [] bytes=str.getBytes();
			length=bytes.length;
			// Pads on the left: "1024" goes to offsets 6-9, and offsets 0-5 stay zero.
			System.arraycopy(bytes, 0, head, 10-length, length);
			
			
			
			// Writes the payload to a temporary file in the carcorder directory so that the MD5
			// sent covers exactly the bytes streamed after the header.
			byte[] filebytes=Vispect_SDK_FileUtils.getBytes(filePath);
			byte[] temp_filenytes=new byte[filebytes.length-30];
			System.arraycopy(filebytes, 30, temp_filenytes, 0, temp_filenytes.length);
			Vispect_SDK_FileUtils.getFile(temp_filenytes,Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
			File obdTemp=new File(Vispect_SDK_AppConfig.getCarcorderDir()+"temp");
			String fileMD5String = Vispect_SDK_MD5Util.getFileMD5(obdTemp);
			bytes=fileMD5String.getBytes();
			Vispect_SDK_XuLog.d("文件的MD5值："+fileMD5String);
			System.arraycopy(bytes, 0, head, 10, bytes.length);
			// Deletion happens after hashing, because the MD5 utility reads the file itself.
			if(obdTemp.exists()){
				obdTemp.delete();
			}
			bytes=type.getBytes();
			// The type text begins at offset 45 after the MD5 text that starts at offset 10.
			System.arraycopy(bytes, 0, head, 45, bytes.length);
			Vispect_SDK_XuLog.d("文件前面100个字节："+Vispect_SDK_CodeUtil.bytesToString(head));
			os.write(head);

			// Moves past the marker, so the bytes sent match the size in the header.
			fis.skip(30);
			byte[] buf = new byte[1024];
			int read = -1;
			while ((read = fis.read(buf)) != -1) {
				passedlen += read;
				os.write(buf, 0, read);
				Vispect_SDK_XuLog.d("passedlen= " + passedlen + "    length="+ length);
				if(updatecallback!=null){
					// Computed in long arithmetic: 768 of 1024 bytes gives 75. An empty payload
					// skips the loop, so available is never used as a divisor when it is zero.
					updatecallback.onProgressChange(passedlen*100L/available);
				}
			}
			if(updatecallback!=null){
				// The completion callback runs before the streams and connection are closed.
				updatecallback.onDone(fileName,fileMD5String);
			}
			fis.close();
			os.close();
			cs.shutDownConnection();
			cs=null;
			Vispect_SDK_XuLog.d(type+"文件传输完成!");
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("XuLog", "文件传输错误：", e);
			// Closing the connection also closes its output stream; the file is closed here.
			cs.shutDownConnection();
			cs=null;
			try {
				if(fis!=null){
					fis.close();
				}
			} catch (Exception closeErro) {
				closeErro.printStackTrace();
			}
			if(updatecallback!=null){
				updatecallback.onErro(1062);
			}
		}

	}
}
