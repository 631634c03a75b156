/*
 * Picks the API host that answers fastest. loadHost asks a host for the host list and, when a
 * request fails, falls back to a saved ping list or to the built-in hosts in Constant.
 * parseHostInfo then times each returned host in turn through the loadPingTime and controlPingTime
 * chain. When the chain ends, the times are saved with the fastest reachable entry marked
 * selected, and that host becomes ApiInterface.HOST. All state is static and shared, and each
 * asynchronous callback starts the next step.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.text.TextUtils;

import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.RetrofitHelper;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.network.request.BaseRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HostUtil {
    /**
     * Hosts being timed. parseHostInfo clears and refills it, and the ping chain indexes it by
     * position.
     */
    private static List<HostInfo> hostList = new ArrayList<HostInfo>();
    /**
     * Index of the host being timed. It is reset to 0 before each chain and advanced only by
     * controlPingTime.
     */
    private static int position = 0;
    /**
     * Index into the saved ping list or the built-in host list, used once fallback mode is on.
     */
    private static int hostIndex = 0;
    /**
     * Set after the first failed request; from then on hosts are taken from the fallback lists by
     * index hostIndex instead of tempHost.
     */
    private static boolean isDefaultPingFail = false;
    /**
     * Host the list request goes to. parseHostInfo compares it with each returned entry to mark
     * the current one selected.
     */
    private static String tempHost;

    public static void loadHost(final Context context) {
        // isDefaultPingFail keeps its value from earlier calls, so once any request has failed, a
        // new load goes straight to the fallback lists.
        tempHost = ApiInterface.HOST;
        hostIndex = 0;
        requestHost(context);
    }

    private static void requestHost(final Context context) {
        // Read once per attempt. The onError callback below uses this same snapshot to decide
        // whether and where to retry.
        final List<HostInfo> pingList = UserInfoManager.getPingList();
        String baseUrl = "";
        if (isDefaultPingFail) {
            if (pingList == null || pingList.size() == 0) {
                // When hostIndex has run past the built-in list, baseUrl stays empty and hostIndex
                // goes back to 0, so the request is made against an empty base URL.
                if (hostIndex <= Constant.getHost().size() - 1) {
                    baseUrl = Constant.getHostUrl().get(hostIndex);
                    tempHost = Constant.getHost().get(hostIndex);
                } else {
                    hostIndex = 0;
                }
            } else {
                // A non-empty saved ping list takes priority over the built-in hosts.
                baseUrl = pingList.get(hostIndex).paramsValue+"quwan-api/";
                tempHost = pingList.get(hostIndex).paramsValue;
            }
        } else {
            baseUrl = tempHost + "quwan-api/";
        }
        MySubcriber s = new MySubcriber<List<HostInfo>>(context, new HttpResultCallback<List<HostInfo>>() {
            @Override
            public void onNext(List<HostInfo> hostInfo) {
                parseHostInfo(context, tempHost, hostInfo);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The first failure only switches to fallback mode without advancing hostIndex, so
                // index 0 of the fallback list is tried next.
                if (isDefaultPingFail) {
                    hostIndex++;
                }
                isDefaultPingFail = true;
                // Retries with the next index until the chosen list runs out. With no saved list,
                // the chain stops after the last built-in host. With a saved list that runs out,
                // the list is cleared and requestHost is called again with hostIndex 0.
                if (pingList == null || pingList.size() <= 0) {
                    if (hostIndex < Constant.getHostUrl().size()) {
                        requestHost(context);
                    } else {
                        UserInfoManager.setPingList(null);
                    }
                } else {
                    if (hostIndex < pingList.size()) {
                        requestHost(context);
                    } else {
                        UserInfoManager.setPingList(null);
                        hostIndex = 0;
                        requestHost(context);
                    }
                }
                // The error is rethrown and caught only to print its stack trace. The retry above
                // has already been started.
                try {
                    throw e;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

        }, false, "");

        ApiInterface.getHostList(baseUrl, new BaseRequest(), s);
    }

    private static void parseHostInfo(final Context context, String tempHost, List<HostInfo> infos) {
        if (hostList == null) {
            return;
        }
        hostList.clear();
        hostList.addAll(infos);
        // Only a non-empty result starts the ping chain. An empty result leaves hostList empty and
        // the current host unchanged.
        if (hostList != null && hostList.size() > 0) {
            for (HostInfo info : hostList) {
                if (tempHost.equals(info.paramsValue)) {
                    info.selected = true;
                } else {
                    info.selected = false;
                }
            }
            // position must be 0 here, because loadPingTime reads hostList.get(position) and
            // relies on controlPingTime to advance it.
            position = 0;
            loadPingTime(context);
        }
    }

    /**
     * Times one request to the host at position. An entry with an empty paramsValue is marked
     * unreachable and the chain moves on to the next host.
     */
    private static void loadPingTime(final Context context) {
        if (TextUtils.isEmpty(hostList.get(position).paramsValue)) {
            hostList.get(position).time = -1;
            controlPingTime(context);
            return;
        }
        String pingUrl = Constant.getPingUrl(hostList.get(position).paramsValue);

        BaseRequest req = new BaseRequest();
        // Time runs from before the request is issued until onNext runs, so it includes callback
        // dispatch as well as network time.
        final long begin = new Date().getTime();
        MySubcriber s = new MySubcriber<String>(context, new HttpResultCallback<String>() {
            @Override
            public void onNext(String s) {
                long end = new Date().getTime();
                long time = end - begin;
                // Bounds check before writing, since position and hostList are shared static
                // state.
                if (position < hostList.size()) {
                    hostList.get(position).time = time;
                }
                controlPingTime(context);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (position < hostList.size()) {
                    // -1 marks an unreachable host; savePingList and getFastestHost skip such
                    // entries.
                    hostList.get(position).time = -1;
                }
                controlPingTime(context);
            }

            @Override
            public void onStart() {

            }

        }, false, "");

        ApiInterface.getPing(pingUrl, req, s);
    }

    private static void controlPingTime(Context context) {
        // Advances first, so each finished ping moves to the next entry. After the last entry, the
        // results are saved and the fastest host is applied.
        position++;
        if (position < hostList.size()) {
            loadPingTime(context);
        } else {
            savePingList(hostList);
            HostInfo info = getFastestHost(hostList);
            if (info != null && !TextUtils.isEmpty(info.paramsValue)) {
                UserInfoManager.setHostIp(info.paramsValue);
                ApiInterface.HOST = info.paramsValue;
                RetrofitHelper.clearRetrofit();
            }

        }
    }

    private static void savePingList(List<HostInfo> list) {
        // Works on a copy so that removing unreachable entries leaves the caller's list intact.
        // The copy is only used to tell whether any host was reachable.
        List<HostInfo> pingList = new ArrayList<HostInfo>();
        pingList.addAll(list);
        for (int i = 0; i < pingList.size(); i++) {
            HostInfo hi = pingList.get(i);
            if (hi.time == -1) {
                // i-- keeps the loop on the element that shifted into the removed slot.
                pingList.remove(i);
                i--;
            }
        }
        int minIndex = -1;
        if (pingList.size() == 0) {
            minIndex = -1;
        } else {
            long minTime = 1;
            minIndex = 0;
            // Starts from the last reachable time so the second loop compares against a real
            // value; e.g. times [200, -1, 150] give 150 and index 2.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).time != -1) {
                    minTime = list.get(i).time;
                    minIndex = i;
                }
            }
            // Indices refer to the original list, so minIndex points into list. The strict
            // comparison lets ties keep the later index: times [150, 200, 150] select index 2.
            for (int i = 0; i < list.size(); i++) {
                if (minTime > list.get(i).time && list.get(i).time != -1) {
                    minTime = list.get(i).time;
                    minIndex = i;
                }
            }
        }


        // Saves fresh HostInfo copies, so the selected flags set here do not change the entries in
        // hostList. When every host is unreachable, setPingList is not called.
        if (minIndex != -1) {
            List<HostInfo> newList = new ArrayList<HostInfo>();
            for (int i = 0; i < list.size(); i++) {
                HostInfo info = new HostInfo();
                info.time = list.get(i).time;
                info.paramsValue = list.get(i).paramsValue;
                info.paramsRemarks = list.get(i).paramsRemarks;
                info.paramsKey = list.get(i).paramsKey;
                info.params_group = list.get(i).params_group;
                info.id = list.get(i).id;

                if (list.get(i).time != -1 && minIndex != -1) {
                    if (i == minIndex)
                        info.selected = true;
                    else
                        info.selected = false;
                } else
                    info.selected = false;
                newList.add(info);
            }
            UserInfoManager.setPingList(newList);
        }
    }

    private static HostInfo getFastestHost(List<HostInfo> list) {

        // The copy shares the same HostInfo objects, so the returned entry is one of hostList's
        // own entries.
        List<HostInfo> newList = new ArrayList<HostInfo>();
        newList.addAll(list);
        boolean isAllDie = true;
        for (int i = 0; i < newList.size(); i++) {
            if (newList.get(i).time != -1) {
                isAllDie = false;
            }
        }
        // Returns null when every entry has time -1 or the list is empty. controlPingTime then
        // keeps the current host.
        if (isAllDie) {
            return null;
        }
        long minTime = 1;
        int minIndex = 0;
        // Same selection rule as savePingList, so the host applied here is the one saved as
        // selected.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).time != -1) {
                minTime = list.get(i).time;
                minIndex = i;
            }
        }
        for (int i = 0; i < newList.size(); i++) {
            if (minTime > newList.get(i).time && newList.get(i).time != -1) {
                minTime = newList.get(i).time;
                minIndex = i;
            }
        }
        return newList.get(minIndex);
    }
}
