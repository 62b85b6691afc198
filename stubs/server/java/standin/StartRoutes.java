/*
 * Stand-in server routes of the app's start: user agreement, app data (module list), launch ads,
 * device registration and the statistics reports.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartRoutes {

    static void register(StandInServer s) {
        // api/publish/userAgreement: the agreement shown in the privacy dialog
        s.route("GET", "/publish/userAgreement", r -> {
            r.require("appid");
            return s.records("agreement");
        });
        // app_api: the module list of the main screen and the cache settings
        s.route("GET", "/app", r -> {
            // the tabs are main.json's module_list
            Map<String, Object> menus = new LinkedHashMap<>();
            List<Object> tabs = s.config("main.json").getJSONArray("module_list");
            menus.put("uniqueid", "menus-" + tabs.size());
            menus.put("list", tabs);
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("menus", menus);
            app.put("timeout", "0");
            return app;
        });
        // ad_api: all launch ads; the app's adindex (its count of starts today) does not change them
        s.route("GET", "/ad", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", s.records("ads"));
            return out;
        });
        // mobile_client_api: device registration
        s.route("POST", "/mobile_client", r -> {
            Map<String, Object> device = new LinkedHashMap<>(r.params);
            device.put("device_token", r.require("device_token"));
            device.put("id", s.nextId());
            s.records("devices").add(device);
            return device;
        });
        // the public-ip lookup (Variable.NET_IP_URL): answers with the caller's own address
        s.route("GET", "/cityjson", r -> "var returnCitySN = {\"cip\": \"" + r.remoteAddress + "\", \"cname\": \"本机\"};");
        // MonitorReportService: request performance records, kept for the tests
        s.route("POST", "/monitor/report", r -> {
            int count = Integer.parseInt(r.require("count"));
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("data", com.alibaba.fastjson.JSON.parseArray(r.require("data")));
            report.put("count", count);
            s.records("monitor").add(report);
            return report;
        });
        // statistics platforms (attrs/sendDataPlatform): every report is kept
        s.route("POST", "/log/v1/content/", r -> {
            Map<String, Object> report = new LinkedHashMap<>(r.params);
            report.put("plat", "event");
            s.records("reports").add(report);
            Map<String, Object> ok = new LinkedHashMap<>();
            ok.put("ErrorCode", 0);
            return ok;
        });
    }
}
