/*
 * Wraps one speed-test job for a domain's candidate IPs and orders jobs so higher priority sorts
 * first. performBlockSpeedTest probes each IP in turn and records every timing through
 * FeedbackUtils. It then posts one summary naming the chosen IP and returns the fastest IP that
 * answered in under 3000 ms, or null.
 */
package com.bellano.dns;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

class SpeedTestRequest implements Comparable<SpeedTestRequest> {
    private static final String LOG_TAG = "DNS_SpeedTestRequest";

    /**
     * Declaration order matters: compareTo uses ordinal, so IMMEDIATE ranks above HIGH, NORMAL and
     * LOW.
     */
    enum SpeedTestPriority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private SpeedTestPriority priority;
    private NetworkAuthorityIpData data;
    private String network;
    private String carrier;
    private String authority;
    private List<String> ipList;
    private int port;
    private int timeout;

    public SpeedTestRequest(SpeedTestPriority priority, NetworkAuthorityIpData data, String network,
            String carrier, String authority, List<String> ipList, int port, int timeout) {
        this.priority = priority;
        this.data = data;
        this.network = network;
        this.carrier = carrier;
        this.authority = authority;
        this.ipList = ipList;
        this.port = port;
        this.timeout = timeout;
    }

    public String getAuthority() {
        return authority;
    }

    public int getTimeout() {
        return timeout;
    }

    @Override
    public int compareTo(SpeedTestRequest another) {
        // The reversed subtraction sorts by descending priority: this HIGH (2) against another LOW
        // (0) gives 0 - 2 = -2, so this request comes first in a naturally ordered queue.
        return another.priority.ordinal() - priority.ordinal();
    }

    /**
     * 获取当前authority域名当前网络下最快的ip地址
     * @return 最优ip，若获取失败则返回null
     */
    public String performBlockSpeedTest(Context context) {
        final int MAX_SPEED_TIME = 3000;
        // Starting the best time at 6000 ms lets any measured speed replace it, even one at or
        // above the cap; the return check against MAX_SPEED_TIME still rejects those.
        final int NULL_SPEED_TIME = 2 * MAX_SPEED_TIME;
        String bestIp = null;
        int bestSpeedTime = NULL_SPEED_TIME;
        FeedbackUtils.FeedbackData feedbackData = new FeedbackUtils.FeedbackData();
        feedbackData.domain = authority;
        feedbackData.network = network;
        feedbackData.carrier = carrier;
        // A null list counts as empty, so nothing is probed, no summary is posted and null is
        // returned.
        int size = (ipList == null ? 0 : ipList.size());
        for (int i = 0; i < size; i++) {
            String ipAddress = ipList.get(i);
            if (TextUtils.isEmpty(ipAddress)) {
                continue;
            }
            // A failed probe keeps this default, so it is recorded as 3000 ms.
            int speedTime = MAX_SPEED_TIME;
            SpeedTest speedTest;
            // Only this one authority uses the address-and-port probe; every other authority
            // fetches a fixed page over http at the IP and passes the authority along.
            if ("ipservice.brivazo.com".equalsIgnoreCase(authority)) {
                speedTest = new SpeedTest(ipAddress, port, MAX_SPEED_TIME);
            } else {
                speedTest = new SpeedTest("http://" + ipAddress + "/ipavailable.html", authority,
                        ipAddress, MAX_SPEED_TIME);
            }
            SpeedTest.SpeedTestResult result = speedTest.run();
            // A result counts only when it is non-null with a non-empty ipAddress; because the
            // comparison is strict, a tie keeps the earlier IP.
            if (result != null && !TextUtils.isEmpty(result.ipAddress)) {
                speedTime = result.speed;
                if (speedTime < bestSpeedTime) {
                    bestIp = ipAddress;
                    bestSpeedTime = speedTime;
                }
            }
            // Runs for every non-empty IP, whether its probe succeeded or not.
            FeedbackUtils.updateIpSpeedFeedback(data, feedbackData, network, authority, ipAddress,
                    speedTime);
        }
        if (size > 0) {
            if (bestIp == null) {
                // An empty selectIP marks that no probe succeeded.
                feedbackData.selectIP = "";
            } else {
                feedbackData.selectIP = bestIp;
            }
            FeedbackUtils.postIpSpeedFeedback(context, data, feedbackData);
        }
        // Example: speeds of 3500 and 4200 leave bestSpeedTime at 3500, which is not below 3000,
        // so null is returned; a speed of 800 would return its IP.
        return (bestSpeedTime < MAX_SPEED_TIME ? bestIp : null);
    }

}
