package com.example.vispect_blesdk;

import static com.example.vispect_blesdk.Link.waitFor;
import static org.junit.Assert.assertEquals;

import com.socket.support.UdpClientMutilThread;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.UdpDevice;

@RunWith(RobolectricTestRunner.class)
public class UdpClientTest {

    @Test
    public void datagramsArriveWholeAndInOrderUntilTheClientStops() throws Exception {
        byte[] big = new byte[1400];
        Arrays.fill(big, (byte) 7);
        List<String> got = new CopyOnWriteArrayList<>();
        UdpClientMutilThread client = new UdpClientMutilThread() {
            @Override
            protected void callBack(byte[] data, int length) {
                // Hashes only the first length bytes, so stale bytes left past the datagram in a
                // reused buffer do not change the record.
                got.add(length + ":" + Arrays.hashCode(Arrays.copyOf(data, length)));
            }
        };
        try (UdpDevice device = new UdpDevice("one".getBytes(), big, "three".getBytes())) {
            client.onCreate("127.0.0.1");
            client.onResume();
            waitFor(() -> got.size() == 3);
            assertEquals(List.of("3:" + Arrays.hashCode("one".getBytes()), "1400:" + Arrays.hashCode(big),
                    "5:" + Arrays.hashCode("three".getBytes())), got);
            assertEquals(1, device.received);

            client.onPause();
            client.onDestory();
            device.send("late".getBytes());
            // 300 ms gives a receiver that is still running time to deliver the late datagram,
            // which the count of 3 rules out.
            Thread.sleep(300);
            assertEquals(3, got.size());
        }
    }
}
