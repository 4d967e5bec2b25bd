/*
 * Runs the SDK plugin through the channel that Dart uses, then reads back what it would send:
 * reported events are the JSON lines that Dart.reported collects under
 * SolarEngineManager.REPORT_TAG after flushing the queue. Many tests initialize first, call one
 * track or setter method, and check the newest event of a name through last. Others cover ids,
 * preset properties, and deep link replies that are held until a link or initialize arrives. They
 * also cover how flag strings and numbers sent as strings are read.
 */
package com.reyun.solar.enigne.se_flutter_sdk;

import static com.ralbenia.gokuji.Dart.map;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.ralbenia.gokuji.Dart;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SeFlutterSdkPluginTest {
    /**
     * Each test instance builds and resumes its own MainActivity, whose engine answers the SDK
     * channel.
     */
    private final Dart dart = new Dart();

    /**
     * The config goes in as a nested map. The flutterVersion 1.2.0 sent here is the _sdk_version
     * that the preset-properties test expects back.
     */
    private void initialize(Map<String, Object> config) {
        dart.sdk("initialize", map("appkey", "app-key", "flutterVersion", "1.2.0", "config", config));
    }

    /**
     * The answer is a JSON string, so it is parsed before any field is read.
     */
    private JSONObject presetProperties() throws Exception {
        return new JSONObject((String) dart.sdk("getPresetProperties", null));
    }

    /**
     * Dart.reported returns every matching event logged so far in the test, oldest first, so the
     * last one is the newest. The assert gives a named failure instead of an index error when none
     * was logged.
     */
    private JSONObject last(String eventName) throws Exception {
        List<JSONObject> events = dart.reported(eventName);
        assertFalse(eventName + " reported", events.isEmpty());
        return events.get(events.size() - 1);
    }

    @Test
    public void initializeAnswersItsCodeAndSendsTheAttributionToDart() {
        // Listening records the calls that native code makes back on the SDK channel, such as the
        // attribution result.
        dart.listen(Dart.SDK);
        dart.sdk("setChannel", "huawei");
        // With an app key the callback answers 0. Without one it answers 101, SolarEngineManager's
        // ERROR_EMPTY_APP_KEY, which it returns before setting any state.
        assertEquals(0, dart.sdk("initializeWithCallBack", map("appkey", "app-key", "config", map())));
        assertEquals(101, dart.sdk("initializeWithCallBack", map("config", map())));

        initialize(map());
        // The attribution message reaches Dart through work posted to the main looper, so that
        // work is run before received is read.
        Dart.idle();
        MethodCall attribution = dart.received.get(dart.received.size() - 1);
        assertEquals("se-on-attribute-success-received-data", attribution.method);
        // With no deep link turl_id stored, SolarEngineManager builds the attribution from the
        // channel alone, so setChannel huawei gives {"channel":"huawei"}.
        assertEquals("{\"channel\":\"huawei\"}", attribution.argument("result"));
        assertEquals("{\"channel\":\"huawei\"}", dart.sdk("getAttribution", null));
    }

    @Test
    public void idsAreKeptAsGiven() {
        // preInitialize gives the manager a context; without one getDistinctId answers null.
        dart.sdk("preInitialize", singletonMap("appkey", "app-key"));
        String distinctId = (String) dart.sdk("getDistinctId", null);
        // 36 is the length of a UUID string with its four hyphens. The id is stored in
        // SharedPreferences on first use, so the second call returns the same one.
        assertEquals(36, distinctId.length());
        assertEquals(distinctId, dart.sdk("getDistinctId", null));

        dart.sdk("login", "account-7");
        assertEquals("account-7", dart.sdk("getAccountID", null));
        dart.sdk("logout", null);
        // logout sets the account id back to null, and dart.sdk still counts the null answer as
        // answered.
        assertNull(dart.sdk("getAccountID", null));
        dart.sdk("setVisitorID", "visitor-3");
        assertEquals("visitor-3", dart.sdk("getVisitorID", null));
    }

    @Test
    public void presetPropertiesCarryChannelAndOaidOutsideGdprArea() throws Exception {
        // Channel, OAID and the GDPR flag are set after initialize. getPresetProperties reads them
        // when called, so they still appear.
        initialize(map());
        dart.sdk("setChannel", "xiaomi");
        dart.sdk("setOaid", "oaid-1");
        dart.sdk("setGDPRArea", false);
        JSONObject properties = presetProperties();
        assertEquals("com.ralbenia.gokuji", properties.getString("_package_name"));
        assertEquals("xiaomi", properties.getString("_channel"));
        assertEquals("oaid-1", properties.getString("_oaid"));
        assertEquals("flutter", properties.getString("_sdk_type"));
        assertEquals("1.2.0", properties.getString("_sdk_version"));
        assertEquals(dart.sdk("getDistinctId", null), properties.getString("_distinct_id"));

        dart.sdk("setGDPRArea", true);
        // Inside the GDPR area the _oaid key is left out entirely rather than sent empty.
        assertFalse(presetProperties().has("_oaid"));
    }

    @Test
    public void customEventCarriesSuperPropertiesUnderItsOwn() throws Exception {
        initialize(map());
        dart.sdk("login", "account-1");
        // Clearing first means the event carries only the super properties set on the next line.
        dart.sdk("clearSuperProperties", null);
        // The values cover an int, a boolean, a string, a list and a nested map, and each must
        // reach the event in its JSON form.
        dart.sdk("setSuperProperties", map("level", 3, "vip", true, "nick", "kuji", "tags", asList("a", "b"), "profile", map("nick", "Ku Ji: 1")));
        dart.sdk("trackCustomEvent", map("_customEventName", "draw", "_customProperties", map("level", 5)));
        JSONObject draw = last("draw");
        JSONObject properties = draw.getJSONObject("_properties");
        // The event's own level wins. record copies the super properties, then merges the event's
        // custom properties over the copy, so level 3 becomes 5.
        assertEquals(5, properties.getInt("level"));
        assertTrue(properties.getBoolean("vip"));
        assertEquals("kuji", properties.getString("nick"));
        assertEquals("[\"a\",\"b\"]", properties.getJSONArray("tags").toString());
        assertEquals("Ku Ji: 1", properties.getJSONObject("profile").getString("nick"));
        // Account and distinct id are stamped on the record by record at tracking time, outside
        // _properties.
        assertEquals("account-1", draw.getString("_account_id"));
        assertEquals(dart.sdk("getDistinctId", null), draw.getString("_distinct_id"));

        dart.sdk("unsetSuperProperty", "vip");
        // An event without _customProperties still carries the remaining super properties, so the
        // removed vip key is checked there.
        dart.sdk("trackCustomEvent", map("_customEventName", "draw"));
        assertFalse(last("draw").getJSONObject("_properties").has("vip"));
    }

    @Test
    public void firstEventIsRecordedOncePerCheckId() throws Exception {
        initialize(map());
        Map<String, Object> first = map("_eventType", "_custom", "_first_event_check_id", "check-1", "_customEventName", "first_draw");
        // The second call with the same check id is dropped, because SolarEngineManager keeps
        // every check id it has recorded. An empty check id is never deduplicated.
        dart.sdk("trackFirstEvent", first);
        dart.sdk("trackFirstEvent", first);
        assertEquals(1, dart.reported("first_draw").size());

        // An _appReg first event is reported as a register event, with _reg_type at the top level
        // of the record.
        dart.sdk("trackFirstEvent", map("_eventType", "_appReg", "_first_event_check_id", "check-2", "_reg_type", "phone", "_status", "success"));
        assertEquals("phone", last("_appReg").getString("_reg_type"));
    }

    @Test
    public void attributionEventCarriesItsFields() throws Exception {
        initialize(map());
        // Attribution fields sit at the top level of the record, while _customProperties end up
        // under _properties.
        dart.sdk("trackAppAttr", map("_adnetwork", "net", "_sub_channel", "sub", "_adcampaign_id", "c1", "_customProperties", map("k", "v")));
        JSONObject attr = last("_appAttr");
        assertEquals("net", attr.getString("_adnetwork"));
        assertEquals("c1", attr.getString("_adcampaign_id"));
        assertEquals("v", attr.getJSONObject("_properties").getString("k"));
    }

    @Test
    public void adClickAndImpressionParseTheirNumbers() throws Exception {
        initialize(map());
        // Numbers arrive from Dart as strings: "2" is expected back as the integer 2.
        dart.sdk("trackAdClick", map("_ad_platform", "csj", "_ad_type", "2", "_ad_id", "ad-1"));
        assertEquals(2, last("_appClick").getInt("_ad_type"));
        // An unparseable _ad_type "x" is expected as 0 instead of failing the call, while "12.5"
        // and "true" become a double and a boolean.
        dart.sdk("trackAppImpress", map("_ad_platform", "csj", "_ad_type", "x", "_ad_ecpm", "12.5", "_is_rendered", "true"));
        JSONObject impression = last("_appImp");
        assertEquals(0, impression.getInt("_ad_type"));
        assertEquals(12.5, impression.getDouble("_ad_ecpm"), 0);
        assertTrue(impression.getBoolean("_is_rendered"));
    }

    @Test
    public void orderAndPurchaseCarryAmountsAndProduct() throws Exception {
        initialize(map());
        dart.sdk("trackAppOrder", map("_order_id", "o-1", "_pay_amount", "9.9", "_currency_type", "CNY", "_status", "paid"));
        assertEquals(9.9, last("_appOrder").getDouble("_pay_amount"), 0);
        // The amount "bad" does not parse and is expected as 0.0, while the product count "2"
        // becomes the integer 2. A delta of 0 asks for exact doubles.
        dart.sdk("trackAppPurchase", map("_order_id", "o-2", "_pay_amount", "bad", "_product_id", "p-1", "_product_num", "2", "_pay_status", "1"));
        JSONObject purchase = last("_appPur");
        assertEquals(0.0, purchase.getDouble("_pay_amount"), 0);
        assertEquals("p-1", purchase.getString("_product_id"));
        assertEquals(2, purchase.getInt("_product_num"));
    }

    @Test
    public void loginAndRegisterCarryTypeAndStatus() throws Exception {
        initialize(map());
        dart.sdk("trackAppLogin", map("_login_type", "wechat", "_status", "success"));
        assertEquals("wechat", last("_appLogin").getString("_login_type"));
        dart.sdk("trackAppRegister", map("_reg_type", "phone", "_status", "fail"));
        assertEquals("fail", last("_appReg").getString("_status"));
    }

    @Test
    public void reEngagementIsAnsweredAndTracked() throws Exception {
        initialize(map());
        // The re-engagement event is named _appReEngagement and keeps its custom properties under
        // _properties.
        dart.sdk("trackAppReEngagementData", map("_customProperties", map("from", "push")));
        assertEquals("push", last("_appReEngagement").getJSONObject("_properties").getString("from"));
    }

    @Test
    public void timerEventsCarryTheirDuration() throws Exception {
        initialize(map());
        // The start is sent as a string _ts five seconds in the past inside a JSON string
        // argument. The duration is the current time minus that start, so it is at least 5000 ms.
        long start = System.currentTimeMillis() - 5000;
        dart.sdk("trackTimerEvent", "{\"_customEventName\":\"stay\",\"_ts\":\"" + start + "\"}");
        assertTrue(last("stay").getLong("_duration") >= 5000);

        dart.sdk("eventStart", "level");
        // eventStart reads SystemClock.elapsedRealtime, which Robolectric holds still unless
        // advanced. Start t and finish t+1500 therefore give exactly 1500.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        dart.sdk("eventFinish", map("eventName", "level", "customProperties", map("stage", 2)));
        JSONObject level = last("level");
        assertEquals(1500, level.getLong("_duration"));
        assertEquals(2, level.getJSONObject("_properties").getInt("stage"));

        // eventFinish removes the start it uses, so a second finish without a new start records
        // nothing and the count stays 1.
        dart.sdk("eventFinish", map("eventName", "level"));
        assertEquals(1, dart.reported("level").size());
    }

    @Test
    public void appStartCarriesPresetEventProperties() throws Exception {
        // Preset properties must be set before initialize, because initialize records _appStart.
        // The properties from both index values are expected to be merged into it.
        dart.sdk("setPresetEventProperties", map("index", 3, "customProperties", map("all", 1, "from", "home screen")));
        dart.sdk("setPresetEventProperties", map("index", 1, "customProperties", map("start", 2)));
        initialize(map());
        JSONObject properties = last("_appStart").getJSONObject("_properties");
        assertEquals(1, properties.getInt("all"));
        assertEquals(2, properties.getInt("start"));
        assertEquals("home screen", properties.getString("from"));
    }

    @Test
    public void userCallsAreTracked() throws Exception {
        initialize(map());
        dart.sdk("userInit", map("gold", 10));
        dart.sdk("userUpdate", map("gold", 20));
        dart.sdk("userAdd", map("gold", 5));
        dart.sdk("userAppend", map("items", asList("card")));
        // userUnset takes a list of keys, which is reported as a top-level _keys array rather than
        // under _properties.
        dart.sdk("userUnset", asList("gold"));
        dart.sdk("userDelete", 1);
        assertEquals(10, last("_userInit").getJSONObject("_properties").getInt("gold"));
        assertEquals(20, last("_userUpdate").getJSONObject("_properties").getInt("gold"));
        assertEquals(5, last("_userAdd").getJSONObject("_properties").getInt("gold"));
        assertEquals("[\"card\"]", last("_userAppend").getJSONObject("_properties").getJSONArray("items").toString());
        assertEquals("[\"gold\"]", last("_userUnset").getJSONArray("_keys").toString());
        assertEquals("DELETE_BY_VISITORID", last("_userDelete").getString("_delete_type"));
    }

    @Test
    public void deepLinkIsParsedAndAttributesTheInstall() {
        // This reply is held rather than answered at once; it is answered when a deep link is
        // handled.
        Dart.Reply reply = dart.send(Dart.SDK, "deeplinkParseURLWithCallBack", null);
        assertFalse(reply.answered);
        // The three SDK query parameters come back under _-prefixed keys, and any other parameter,
        // here page, goes into customParams.
        dart.sdk("handleDeepLinkUrl", "gokuji://open?sedp_link=link-1&turl_id=turl-1&se_from=ad&page=box");
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) reply.value).get("data");
        assertEquals(0, ((Map<?, ?>) reply.value).get("code"));
        assertEquals("link-1", data.get("_sedp_link"));
        assertEquals("turl-1", data.get("_turl_id"));
        assertEquals("ad", data.get("_se_from"));
        assertEquals(singletonMap("page", "box"), data.get("customParams"));
        // The reply keeps its first answer. A later link without SDK parameters leaves code 0, and
        // Reply throws on a second success.
        dart.sdk("handleDeepLinkUrl", "gokuji://open?page=again");
        assertEquals(0, ((Map<?, ?>) reply.value).get("code"));

        // initialize uses the stored link's turl_id as the attribution instead of the channel,
        // then drops the link.
        initialize(map());
        assertEquals("{\"turl_id\":\"turl-1\"}", dart.sdk("getAttribution", null));

        // A new reply gets a link with none of the SDK parameters, so it answers 103,
        // SolarEngineManager's ERROR_NO_DEEPLINK, with an empty data map.
        reply = dart.send(Dart.SDK, "deeplinkParseURLWithCallBack", null);
        dart.sdk("handleDeepLinkUrl", "gokuji://open?page=box");
        assertEquals(103, ((Map<?, ?>) reply.value).get("code"));
        assertEquals(map(), ((Map<?, ?>) reply.value).get("data"));
    }

    @Test
    public void delayDeepLinkIsAnsweredAfterInitialize() {
        // The delayed reply waits for initialize, not for the link: handling the link alone leaves
        // it unanswered.
        Dart.Reply reply = dart.send(Dart.SDK, "delayDeeplinkParseURLWithCallBack", null);
        dart.sdk("handleDeepLinkUrl", "gokuji://open?sedp_link=link-2&turl_id=turl-2");
        assertFalse(reply.answered);
        // initialize answers the delayed reply only when a delay flag is "true". The data carries
        // the URI scheme, the link and the turl id under camelCase keys.
        initialize(map("enableDelayDeeplink", "true"));
        assertEquals(map("code", 0, "data", map("sedpUrlscheme", "gokuji", "sedpLink", "link-2", "turlId", "turl-2")), reply.value);

        reply = dart.send(Dart.SDK, "delayDeeplinkParseURLWithCallBack", null);
        // The first initialize used up the stored link, so the other flag leads to 103.
        initialize(map("enableDeferredDeeplink", "true"));
        assertEquals(103, ((Map<?, ?>) reply.value).get("code"));
    }

    @Test
    public void flagsOtherThanTrueAreFalse() throws Exception {
        dart.sdk("setOaid", "oaid-2");
        // A flag string other than a form of true counts as false, so the OAID stays in the preset
        // properties. Each initialize whose config names isGDPRArea replaces the earlier setting.
        initialize(map("isGDPRArea", "yes"));
        assertEquals("oaid-2", presetProperties().getString("_oaid"));
        // TRUE in capitals counts as true, so the check ignores case and the OAID is left out.
        initialize(map("isGDPRArea", "TRUE"));
        assertFalse(presetProperties().has("_oaid"));
    }

    @Test
    public void badMergeTypeDropsTheRemoteConfig() {
        // With logEnabled, each initialize logs its config once under the tag SolarEngine, which
        // is apart from SolarEngine.report, so get(0) and get(1) are the two configs.
        initialize(map("logEnabled", "true", "remoteConfigData", map("enable", "true", "mergeType", "1")));
        initialize(map("logEnabled", "true", "remoteConfigData", map("enable", "true", "mergeType", "first")));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SolarEngine");
        assertTrue(logs.get(0).msg.contains("\"mergeType\":\"WITH_CACHE\""));
        // A mergeType of "first" does not parse, and the remote config is left out of the logged
        // config while initialize still completes.
        assertFalse(logs.get(1).msg.contains("remoteConfig"));
    }

    @Test
    public void timerEventWithoutTimestampIsDropped() throws Exception {
        initialize(map());
        // Without _ts the timer event has no start time, and it is dropped rather than reported.
        dart.sdk("trackTimerEvent", "{\"_customEventName\":\"no_ts\"}");
        assertTrue(dart.reported("no_ts").isEmpty());
    }

    @Test
    public void emptyKeysAndNamesAreIgnored() throws Exception {
        initialize(map());
        dart.sdk("login", "account-2");
        // An empty account id is ignored, so the earlier login stays.
        dart.sdk("login", "");
        assertEquals("account-2", dart.sdk("getAccountID", null));
        dart.sdk("setSuperProperties", map("", 1));
        dart.sdk("eventStart", "");
        dart.sdk("eventFinish", map("eventName", ""));
        dart.sdk("trackCustomEvent", map("_customEventName", "after_empty"));
        assertFalse(last("after_empty").getJSONObject("_properties").has(""));
        // Dart.reported reads a missing _event_name as "" through optString. The result is empty
        // only if no event with an empty or missing name was reported.
        assertTrue(dart.reported("").isEmpty());
    }

    @Test
    public void unknownFirstEventTypeTracksNothing() throws Exception {
        initialize(map());
        // _bogus is not a first-event type the plugin handles, so nothing is tracked, even under
        // the custom name.
        dart.sdk("trackFirstEvent", map("_eventType", "_bogus", "_first_event_check_id", "check-3", "_customEventName", "bogus"));
        assertTrue(dart.reported("bogus").isEmpty());
    }
}
