/*
 * Keeps a TCP link to a fixed host on port 9001 and trades framed commands over it from an
 * IntentService. onHandleIntent resets the stop flags and calls runSocket, which tries up to 12
 * times to connect and then starts two threads: a receive loop that rebuilds frames between header
 * and footer bytes, unescapes, checks and dispatches them, and a polling loop that sends the
 * request chosen by the static type field. The polling loop also sends a periodic condition
 * request and reconnects after a failed send while cantoreconnect is set. All shared state
 * (socket, streams, receive buffer, flags) lives in static fields that these threads, closeSocket
 * and send read and write.
 */
package service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;

import app.AppDeviceStore;
import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.Command;

import controller.CommandBuilder;

import interf.SocketConnectStateListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * Socket 连接服务
 */
public class Vispect_SDK_SocketConnectService extends IntentService {
	private static final String TAG = "SocketConnectService";
	private static final int PORT = 9001;
	/**
	 * Shared by both threads and the static send and closeSocket; connectSocket replaces the
	 * socket and the reconnect paths replace the streams.
	 */
	static Socket socket = null;
	static DataInputStream dataInputStream;
	static DataOutputStream dataOut = null;

	/**
	 * Ends the receive loop; closeSocket sets it and onHandleIntent clears it.
	 */
	public static boolean isNeedClose = false;

	/**
	 * Result of the latest send call; isConnect reports it.
	 */
	private static boolean isSendSuccess = false;// 发送是否成功

	public static boolean running = false;
	/**
	 * A value outside 1, 3 and 4 to 7 sends no request that round, so send stays false and a
	 * reconnect is tried unless the condition request in that round succeeds.
	 */
	public static int type = 1;// type 1 主界面ADAS 3DSM  4，5左 6，7 又
	// 连接最大重试次数
	private static final int MAX_CONNECT_RETRY = 12;
	private static SocketConnectStateListener listenter;
	// 是否可以重连
	public static boolean canreconnect = true;
	// 保持唤醒
	private PowerManager.WakeLock mWakeLock;
	private static Thread getAdas;

	/**
	 * While true a failed send triggers a reconnect; while false the polling loop calls stop()
	 * every round.
	 */
	public static boolean cantoreconnect = false;
	/**
	 * While true the polling loop sends an extra sensor request before the type request each
	 * round.
	 */
	public static boolean cangetsensor = false;

	/**
	 * Keeps the polling loop running; only closeSocket clears it.
	 */
	public static boolean getAdasRunning = false;

	public static void setCantoreconnect(boolean cantoreconnect) {
		Vispect_SDK_SocketConnectService.cantoreconnect = cantoreconnect;
	}

	public static void setCanreconnect(boolean canreconnect) {
		Vispect_SDK_SocketConnectService.canreconnect = canreconnect;
	}

	public static boolean getCanreconnect() {
		return Vispect_SDK_SocketConnectService.canreconnect;
	}

	/**
	 * 设置Socket 连接状态监听器
	 */
	public static void setConnectStateListener(SocketConnectStateListener listenter) {
		Vispect_SDK_SocketConnectService.listenter = listenter;
	}

	public Vispect_SDK_SocketConnectService() {
		super(Vispect_SDK_SocketConnectService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Vispect_SDK_XuLog.d(TAG, "调用了");
		// Both flags are reset before connecting so a receive loop started now does not exit at
		// once; canreconnect is not reset here, so after closeSocket it must be set true again or
		// runSocket returns without connecting.
		isNeedClose = false;
		running = true;
		runSocket();
	}

	/**
	 * 关闭Socket连接
	 */
	public static void closeSocket() {
		Vispect_SDK_XuLog.d(TAG, "开始关闭socket");
		try {
			if (socket != null) {
				 socket.close();
			}
			if (dataInputStream != null) {
				dataInputStream.close();
			}
			if (dataOut != null) {
				dataOut.close();
			}


			// Interrupting only cuts the polling thread's sleep short; the loop ends because
			// getAdasRunning is cleared just after.
			if (getAdas != null) {
				Thread t = getAdas;
				getAdas = null;
				t.interrupt();
			}
			getAdasRunning = false;

			socket = null;
			// isNeedClose stops the receive loop, and canreconnect false makes runSocket stop
			// retrying and return before starting threads.
			isNeedClose = true;
			canreconnect = false;

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 连接Socket，成功后启动接收线程和请求线程
	 */
	void runSocket() {
        Vispect_SDK_XuLog.e("Socket开始连接");
		// Attempts run back to back for the first two, then 5 s apart: with all 12 failing there
		// are 11 sleeps, about 55 s plus up to 12 connect timeouts of 500 ms, and timeout() fires
		// on the last attempt.
		for (int i = 0; i < MAX_CONNECT_RETRY; i++) {
			if (!canreconnect) {
				break;
			}
			boolean suc = connectSocket();
			if (suc) {
				Vispect_SDK_XuLog.e(TAG, "Socket连接成功了，打算跳出");
				break;
			}
			if (i == MAX_CONNECT_RETRY - 1) {
				if (listenter != null) {
					listenter.timeout();
				}
				Vispect_SDK_XuLog.e(TAG, "Socket五次连接失败");
			}
			if (i > 0) {
				SystemClock.sleep(5 * 1000);
			}
		}
		try {
		// Also reached when all attempts failed but canreconnect is still true; socket is then a
		// closed Socket and stream setup throws into the catch below.
		if(!canreconnect){
			Vispect_SDK_XuLog.d(TAG, "用户按了返回，所以不允许用户进入实时路况");
			return;
        }
			Vispect_SDK_XuLog.e(TAG, "连接成功，开始通讯");
			// The first connection gets 2 MiB buffers; reconnects in the polling loop use 256 KiB.
			socket.setReceiveBufferSize(1024 * 1024 * 2);
            socket.setSendBufferSize(1024 * 1024 * 2);
            dataInputStream = new DataInputStream(socket.getInputStream());
            dataOut = new DataOutputStream(socket.getOutputStream());

            // The reader is started before the polling thread so it is already reading when the
            // first request goes out.
            Thread socketThread = new SocketServerReceiveThread();
            Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(socketThread);

            getAdasMessage();
			if (listenter == null)
				return;
			// success() is reported only after both threads are started.
			listenter.success();

		} catch (IOException e) {
			e.printStackTrace();

			Vispect_SDK_XuLog.e("IOException in runSocket:" + e.getMessage());

		}
	}

	// 建立连接后，开始接收数据。
	private class SocketServerReceiveThread extends Thread {
		@Override
		public void run() {
			// A read timeout (500 ms from setSoTimeout) or any other exception is logged and the
			// loop restarts after 1 ms; receiveIndex keeps its value, so a frame split across a
			// timeout is still assembled.
			while (!isNeedClose) {
				SystemClock.sleep(1);
				try {
					do {
						byteRead = dataInputStream.readByte();
						// 判断收到的数据是否以0x1b开始,如果是则重新计数
						if (byteRead == BleBase.BLE_HEADER_START) {
							receiveIndex = 0;
						}
						// 超出缓冲区长度的帧不再记录，直到下一个0x1b
						if (receiveIndex >= bytes.length) {
							continue;
						}
						// 记录下每一个byte
						bytes[receiveIndex] = byteRead;
						// The increment always leaves receiveIndex at 1 or more, so a frame ends
						// as soon as the footer byte is stored; receiveIndex is not reset here and
						// the next header byte resets it.
						if (++receiveIndex > 0 && byteRead == BleBase.BLE_FOOTER) {

							// Decoding scans the buffer from index 0 to the first footer, turning
							// each byte into two hex digits; for example 1c 03 becomes "1c" and 1c
							// 01 becomes "1b", while 1c followed by any other byte drops both
							// bytes.
							StringBuilder stringBuilder = new StringBuilder();
							for (int i = 0; i < bytes.length; i++) {
								// 把收到的数据转换成16进制，0x1c 后跟的字节还原为转义前的值
								if (i == 0) {
									stringBuilder = new StringBuilder();
								}
								if (bytes[i] == 0x1c) {
									if (i + 1 >= bytes.length) {
										break;
									}
									if (bytes[i + 1] == 0x01) {
										stringBuilder.append("1b");
									}
									if (bytes[i + 1] == 0x02) {
										stringBuilder.append("1e");
									}
									if (bytes[i + 1] == 0x03) {
										stringBuilder.append("1c");
									}
									i++;
									continue;
								}
								stringBuilder.append(String.format("%02x", bytes[i]));
								if (bytes[i] == BleBase.BLE_FOOTER) {
									break;
								}
							}
							// The hex string is turned back into bytes, checked by checkBleData
							// and, if valid, dispatched with source 1; every outcome leaves the
							// inner loop for the next outer round.
							try {
								Vispect_SDK_XuLog.e(TAG, "stringToByte :" + stringBuilder.toString());
								byte[] stringToByte = Vispect_SDK_CodeUtil.stringToByte(stringBuilder
										.toString());
								// 检测数据的合法性
								boolean checkBleData = Vispect_SDK_CodeUtil.checkBleData(stringToByte,
										stringBuilder.toString());
								if (checkBleData) {
									Vispect_SDK_XuLog.e(TAG, "TCP出来的数据 :" + stringBuilder.toString());
									CommandBuilder.dispatch(stringBuilder.toString(), stringToByte,
											1);
									stringBuilder.setLength(0);
									break;
								} else {
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "SocketServerReceiveThread has exception:", e);
								break;
							}

						}
					} while (true);
				} catch (Exception e) {
					Log.e(TAG, "SocketServerReceiveThread:", e);
				}

			}

		}
	}

	/**
	 * Static, so every receive thread shares one 4096-byte buffer and index.
	 */
	static byte[] bytes = new byte[4096];
	static byte byteRead;
	static int receiveIndex = 0;

	/**
	 * Makes disk and network access on the calling thread log a warning, and makes a leaked SQLite
	 * or closable object log and then kill the process.
	 */
	public static void policyModel() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.detectLeakedClosableObjects()
				.penaltyLog() // 打印logcat
				.penaltyDeath().build());
	}

	// 获取唤醒锁
	private void acquireWakeLock(Context context) {
		// Only the first call creates and acquires the lock; later calls do nothing until
		// releaseWakeLock clears it.
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
					TAG);
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
		}
	}

	// 释放唤醒锁
	@SuppressWarnings("unused")
	private void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	public void stop() {
		stopSelf();
	}

	/**
	 * Written only by the polling thread; counti paces the condition request.
	 */
	Command command = null;
	int counti = 0;

	void getAdasMessage() {

		getAdasRunning = true;

		getAdas = new Thread(new Runnable() {
			@Override
			public void run() {
				while (getAdasRunning) {
					boolean send1;
					// A failure here reconnects at once, and the type request below may trigger a
					// second reconnect in the same round.
					if (cangetsensor) {
						Vispect_SDK_XuLog.e(TAG, "请求sensor数据中");
						command = CommandBuilder.build(new int[]{BleBase.BLE_ADAS_SENSOR, 0x02});
						send1 = send(command.toHexString());
						if (send1) {

						} else {
							if (cantoreconnect) {
								Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
								try {
									// connectSocket closes the old socket first; the receive
									// thread reads the static dataInputStream field, so it uses
									// the new stream from its next read.
									boolean connectSocket = connectSocket();

									if (connectSocket) {
										socket.setReceiveBufferSize(1024*256);
										socket.setSendBufferSize(1024*256);
										dataInputStream = new DataInputStream(
												socket.getInputStream());
										dataOut = new DataOutputStream(socket.getOutputStream());
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
					boolean send = false;
					switch (type) {
						case 1:
						// 请求ADAS数据
						command = CommandBuilder.build(new int[]{BleBase.ACT_GET_ALARM, 0x00});
						send = send(command.toHexString());
						Vispect_SDK_XuLog.e(TAG, "请求ADAS信息中");
						break;
						case 3:
							command = CommandBuilder.build(new int[]{BleBase.ACT_GET_ALARM, BleBase.OPT_DSM_ALARM_INFO});
							send = send(command.toHexString());
							Vispect_SDK_XuLog.e(TAG, "请求DSM报警信息" + send + "   isNeedClose:" + isNeedClose);
							break;
//					type 1 主界面ADAS 3DSM  4，5左 6，7 又
                        case 4:
                        case 5:
                            // 请求盲区数据
                            command = CommandBuilder.build(Vispect_SDK_CodeUtil.intToStr(0, 2),
                                    new int[]{BleBase.ACT_GET_ALARM, BleBase.OPT_G2_GET_SIDE_ALARM});
                            send = send(command.toHexString());
                            Vispect_SDK_XuLog.e(TAG, "请求侧边(左)报警信息");
                            break;
                        case 6:
                        case 7:
                            command = CommandBuilder.build(Vispect_SDK_CodeUtil.intToStr(1, 2),
                                    new int[]{BleBase.ACT_GET_ALARM, BleBase.OPT_G2_GET_SIDE_ALARM});
                            send = send(command.toHexString());
                            Vispect_SDK_XuLog.e(TAG, "请求侧边(右)报警信息");
                            break;
                    }

					// counti starts at 0, so the first condition request goes out in round 12 and
					// then every 11th round, as the reset to 0 is followed by the increment to 1;
					// its result overwrites the type request's send result.
					if (counti >= 11) {
						counti = 0;
						// A getLastSendTime() value of 13000 or more selects option 0x02, anything
						// less option 0x01.
						if (Vispect_SDK_AppContext.getInstance().getLastSendTime() >= 13000) {
							command = CommandBuilder.build(new int[] { BleBase.BLE_CAR_CONDITION_INFO, 0x02 });
							send = send(command.toHexString());
						} else {
							// 请求心跳包数据
							command = CommandBuilder.build(new int[] { BleBase.BLE_CAR_CONDITION_INFO, 0x01 });
							send = send(command.toHexString());
						}
					}
					counti++;

					if (send) {
					} else {
						if (cantoreconnect) {
							Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
							try {
								boolean connectSocket = connectSocket();

								if (connectSocket) {
									socket.setReceiveBufferSize(1024*256);
									socket.setSendBufferSize(1024*256);
									dataInputStream = new DataInputStream(
											socket.getInputStream());
									dataOut = new DataOutputStream(socket.getOutputStream());
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// stop() calls stopSelf() each round while cantoreconnect is false.
					if (!cantoreconnect) {
						stop();
					}
					// An interrupt from closeSocket or onDestroy ends the sleep early; the loop
					// then exits only if getAdasRunning is false.
					try {
						AppDeviceStore.checkService(Vispect_SDK_SocketConnectService.this);
						Thread.sleep(AppDeviceStore.getLoopInterval());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

		Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(getAdas);
	}

	boolean connectSocket() {
		try {
			// A reconnect replaces the socket, so the one it replaces is closed first.
			if (socket != null) {
				socket.close();
			}
			// The read timeout of 500 ms bounds each readByte in the receive loop, and the connect
			// timeout is also 500 ms.
			socket = new Socket();
			socket.setSoTimeout(500);
			socket.connect(new InetSocketAddress(Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, PORT), 500);
			Vispect_SDK_XuLog.d(TAG, "连接成功");

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.e("Socket connect error: " + e.getMessage());
			try {
				// After a failed attempt the field holds this closed socket rather than null,
				// which runSocket's stream setup then fails on.
				socket.close();
			} catch (Exception closeError) {
				closeError.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Converts the hex string two characters per byte, so "1b0a" is written as 0x1b, 0x0a and an
	 * odd trailing character is ignored; a non-hex pair throws, is caught and returns false.
	 */
	public static boolean send(String send) {
		try {
			if (socket != null && socket.isConnected()) {// 共享全局可访问的Socket，判断是否连接
                if (!socket.isOutputShutdown()) {
                    byte[] bytesSendt = new byte[send.length() / 2];
                    for (int i = 0; i < send.length() / 2; i++) {
                        bytesSendt[i] = Integer.valueOf(
                                send.substring(i << 1, (i << 1) + 2), 16).byteValue();
                    }
                    dataOut.write(bytesSendt);
                }
                isSendSuccess = true;
			} else {
				isSendSuccess = false;
			}
		} catch (Exception e) {
			isSendSuccess = false;
			e.printStackTrace();
		}
		return isSendSuccess;
	}

	/**
	 * Reports the outcome of the last send rather than probing the connection; false only when
	 * socket is null or that send failed.
	 */
	public static boolean isConnect() {
		if (socket == null) {
			return false;
		}
		return isSendSuccess;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Vispect_SDK_XuLog.e("创建了！");
	}

	@Override
	public void onDestroy() {
		// Stops only the polling thread; the socket and the receive loop stay as they are until
		// closeSocket.
		running = false;

		if (getAdas != null) {
			Thread t = getAdas;
			getAdas = null;
			t.interrupt();
		}
		Vispect_SDK_XuLog.e(TAG, "服务被销毁了");
		super.onDestroy();
	}

}
