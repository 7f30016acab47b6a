package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * STAND-IN for the driving-assistance camera (the real device is not here). It takes the library's
 * frames and answers them as shared/protocol.md says, from state of its own. It builds and checks
 * frames with its own few lines, not with the library's bean.Command. The BLE and TCP stand-ins
 * (BlePeripheral, TcpDevice) feed it bytes and carry its answers through {@link #out}.
 */
public class Device {
    /** S model: unsigned checksums, the S service and the update state; else the V model. */
    public final boolean sModel;
    public boolean refuseLogin = false;
    /** BB reply: 2 normal, 1 in the update (IAP) area. */
    public int updateState = 2;
    public boolean leaveUpdateAllowed = true;
    public boolean acceptObdAction = true;
    /** status answered to a DSM set (42 with an odd OPT): 0 done */
    public int dsmSetStatus = 0;
    public boolean busStreamOpen = false;
    public int videoType = 2;
    /** hundredths of a degree */
    public int cpuTemperature = 4250;
    public int batteryTemperature = -125;
    /** statuses for 22 07 (SD card), 08 (cell voltage), 09 (camera), 0A (485) */
    public final Map<Integer, Integer> statuses = new HashMap<>(Map.of(7, 1, 8, 3700, 9, 1, 10, 0));
    /** vehicle records: key to ASCII value (BleBase.KEY_CAR_INFO_* and LIGHT_L_R) */
    public final Map<Integer, String> vehicle = new LinkedHashMap<>();
    /** DSM fields as last set, by the get option (0, 2, 0x10, 0x12) */
    public final Map<Integer, byte[]> dsm = new HashMap<>();
    /** video file names by list option (0 all, 1 ADAS, 2 collision, 5 G2 record, 6 G2 alarm) */
    public final Map<Integer, List<String>> videos = new HashMap<>();
    public final Map<String, Boolean> locked = new HashMap<>();
    /** DATA for any other command, by (CMD << 8 | OPT) */
    public final Map<Integer, byte[]> other = new HashMap<>();
    /** every checked request frame, de-escaped, in arrival order */
    public final List<byte[]> requests = Collections.synchronizedList(new ArrayList<>());
    public byte[] lastObdAction;
    /** where answers go: a whole escaped frame each time */
    public volatile Consumer<byte[]> out = frame -> { };

    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private byte[] id = {0, 0, 0, 0};

    private static final int[] DSM_FIELD_BYTES = new int[0x14];

    static {
        DSM_FIELD_BYTES[0x01] = 9;
        DSM_FIELD_BYTES[0x03] = 4;
        DSM_FIELD_BYTES[0x11] = 9;
        DSM_FIELD_BYTES[0x13] = 18;
    }

    public Device(boolean sModel) {
        this.sModel = sModel;
        vehicle.put(0x700, "90");
        vehicle.put(0x800, "2100");
        vehicle.put(0x900, "64");
        vehicle.put(0xA00, "35");
        vehicle.put(0xB00, "12.6");
        vehicle.put(0xE00, "12345");
        dsm.put(0x00, new byte[]{8, 18, 0, 0, 0, 0, 0, 0, 0});
        dsm.put(0x02, new byte[]{3, 2, 1, 0});
        dsm.put(0x10, new byte[]{60, 30, 20, 10, 5, 1, 1, 2, 3});
        dsm.put(0x12, new byte[18]);
        other.put(0x3200, "V1.0".getBytes());
        other.put(0x2502, new byte[]{0});
    }

    /** Bytes as they come over the link: frames are gathered from 1B to 1E. */
    public synchronized void feed(byte[] bytes) {
        for (byte b : bytes) {
            if (b == 0x1B) {
                incoming.reset();
            }
            incoming.write(b);
            if (b == 0x1E) {
                byte[] frame = unescape(incoming.toByteArray());
                incoming.reset();
                // a frame that fails the check gets no answer
                if (check(frame)) {
                    answer(frame);
                    requests.add(frame);
                }
            }
        }
    }

    /** The requests received with this CMD and OPT. */
    public List<byte[]> received(int cmd, int opt) {
        List<byte[]> found = new ArrayList<>();
        synchronized (requests) {
            for (byte[] f : requests) {
                if ((f[8] & 0xff) == cmd && (f[9] & 0xff) == opt) {
                    found.add(f);
                }
            }
        }
        return found;
    }

    private void answer(byte[] f) {
        id = Arrays.copyOfRange(f, 4, 8);
        int cmd = f[8] & 0xff;
        int opt = f[9] & 0xff;
        byte[] data = Arrays.copyOfRange(f, 10, f.length - 3);
        switch (cmd) {
            case 0x01:
                send(cmd, opt, refuseLogin ? 1 : 0);
                break;
            case 0xDB:
                send(0xBB, 0, updateState);
                break;
            case 0xDE:
                if (leaveUpdateAllowed) {
                    updateState = 2;
                }
                send(0xBE, 0, leaveUpdateAllowed ? 1 : 0);
                break;
            case 0x20:
                send(cmd, opt, 0);
                break;
            case 0x21:
                send(cmd, opt, bytes(opt == 2 ? cpuTemperature : batteryTemperature, 4));
                break;
            case 0x22:
                send(cmd, opt, statuses.containsKey(opt) ? bytes(statuses.get(opt), 2) : new byte[0]);
                break;
            case 0x24:
                sendVideoPage(opt, data);
                break;
            case 0x25:
                if (opt == 4) {
                    send(cmd, opt, videoType);
                } else if (opt != 0) {
                    send(cmd, opt, other.getOrDefault(cmd << 8 | opt, new byte[0]));
                } else {
                    String name = name(data, 0, 28);
                    boolean known = locked.containsKey(name);
                    if (known) {
                        locked.put(name, data[28] == 1);
                    }
                    send(cmd, opt, known ? 0 : 1);
                }
                break;
            case 0x28:
                ByteArrayOutputStream records = new ByteArrayOutputStream();
                for (Map.Entry<Integer, String> e : vehicle.entrySet()) {
                    records.writeBytes(bytes(e.getKey(), 2));
                    records.write(e.getValue().length());
                    records.writeBytes(e.getValue().getBytes());
                }
                send(cmd, opt, records.toByteArray());
                break;
            case 0x42:
                if (opt % 2 == 0) {
                    send(cmd, opt, dsm.get(opt));
                } else {
                    dsm.put(opt - 1, Arrays.copyOf(data, DSM_FIELD_BYTES[opt]));
                    send(cmd, opt, dsmSetStatus);
                }
                break;
            case 0x63:
                lastObdAction = data;
                send(cmd, opt, 0, acceptObdAction ? 0 : 1);
                break;
            case 0x64:
                if (opt <= 1) {
                    busStreamOpen = opt == 1;
                }
                send(cmd, opt, 0, 0);
                break;
            default:
                send(cmd, opt, other.getOrDefault(cmd << 8 | opt, new byte[0]));
                break;
        }
    }

    private void sendVideoPage(int opt, byte[] data) {
        List<String> names = videos.getOrDefault(opt, List.of());
        int page = ((data[0] & 0xff) << 8 | (data[1] & 0xff)) - (opt <= 2 ? 1 : 0);
        int size = data[2] & 0xff;
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (int i = page * size; i < Math.min(names.size(), (page + 1) * size); i++) {
            entries.writeBytes(Arrays.copyOf(names.get(i).getBytes(), 28));
        }
        send(0x24, opt, entries.toByteArray());
    }

    /** Pushes an alarm report (CMD 40) with these alarm types. */
    public void pushAlarm(int... types) {
        send(0x40, 0, types);
    }

    /** Pushes a device error (CMD 41): 0 fine, 1 camera, 2 GPS. */
    public void pushError(int error) {
        send(0x41, 0, error);
    }

    /** Pushes a CAN value (CMD 65) while the bus stream is open; returns whether it was sent. */
    public boolean pushCan(byte[] index, byte[] value) {
        if (!busStreamOpen) {
            return false;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.writeBytes(index);
        data.writeBytes(value);
        send(0x65, 0, data.toByteArray());
        return true;
    }

    /** Pushes a stream operation (CMD AA) 0..3. */
    public void pushStreamOperation(int operation) {
        send(0xAA, operation, new byte[0]);
    }

    private void send(int cmd, int opt, int... data) {
        byte[] b = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            b[i] = (byte) data[i];
        }
        send(cmd, opt, b);
    }

    private void send(int cmd, int opt, byte[] data) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(bytes(data.length + 13, 2));
        body.writeBytes(id);
        body.write(cmd);
        body.write(opt);
        body.writeBytes(data);
        byte[] content = body.toByteArray();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x1B);
        frame.write(0x00);
        escape(content, frame);
        escape(bytes(sum(content, content.length), 2), frame);
        frame.write(0x1E);
        out.accept(frame.toByteArray());
    }

    private int sum(byte[] lenAndContent, int count) {
        int sum = 0x1B;
        for (int i = 0; i < count; i++) {
            sum += sModel ? lenAndContent[i] & 0xff : lenAndContent[i];
        }
        return sum;
    }

    private boolean check(byte[] f) {
        int n = f.length;
        if (n < 13 || f[0] != 0x1B || f[1] != 0 || f[n - 1] != 0x1E) {
            return false;
        }
        int len = (f[2] & 0xff) << 8 | (f[3] & 0xff);
        int sum = (f[n - 3] & 0xff) << 8 | (f[n - 2] & 0xff);
        return len == n && sum == (sum(Arrays.copyOfRange(f, 2, n - 3), n - 5) & 0xffff);
    }

    private static void escape(byte[] bytes, ByteArrayOutputStream out) {
        for (byte b : bytes) {
            if (b == 0x1B || b == 0x1E || b == 0x1C) {
                out.write(0x1C);
                out.write(b == 0x1B ? 1 : b == 0x1E ? 2 : 3);
            } else {
                out.write(b);
            }
        }
    }

    private static byte[] unescape(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length; i++) {
            if (raw[i] == 0x1C && i + 1 < raw.length) {
                i++;
                out.write(raw[i] == 1 ? 0x1B : raw[i] == 2 ? 0x1E : 0x1C);
            } else {
                out.write(raw[i]);
            }
        }
        return out.toByteArray();
    }

    private static byte[] bytes(int value, int count) {
        byte[] b = new byte[count];
        for (int i = 0; i < count; i++) {
            b[i] = (byte) (value >> (8 * (count - 1 - i)));
        }
        return b;
    }

    private static String name(byte[] data, int from, int count) {
        int end = from;
        while (end < from + count && end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, from, end - from);
    }
}
