/*
 * Calls OhayooEvent's entry points as the game's script would and compares the lines logged under
 * the AppLog tag and MobclickAgent.TAG, each an event name followed by its parameters. These
 * strings fix the event names, the parameter keys, their order and their JSON types as the
 * analytics SDKs receive them. Some tests launch the activity first and others call the event
 * methods without it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class EventsTest extends GameTestCase {

    @Test
    public void scriptEventsReachTheAnalyticsSdk() {
        launch();
        OhayooEvent.gameGuide("1", "first_move");
        // levelUp(3, 95) is logged as beflevel 2 and aflevel 4, one level either side of 3, with
        // costtime 95.
        OhayooEvent.levelUp(3, 95);
        OhayooEvent.goldChange(1, 1, 50, 150, "金币", "level_reward");
        OhayooEvent.itemChange(2, 7, 1, 1, 3, "hammer", "shop");
        OhayooEvent.gameTask("daily", "5", "win_three", 1);
        // The bar-separated pairs become keys and values at each colon, so button:start|page:home
        // becomes two string fields.
        OhayooEvent.setTrackLog("ui_click", "button:start|page:home");

        List<String> events = logs("AppLog");
        assertTrue(events.containsAll(Arrays.asList(
                "ohayoo_game_guide {\"guideid\":\"1\",\"guidedesc\":\"first_move\"}",
                "ohayoo_game_levelup {\"beflevel\":2,\"aflevel\":4,\"costtime\":95}",
                "ohayoo_game_moneyflow {\"moneytype\":1,\"moneyname\":\"金币\",\"addorreduce\":1,\"mchange\":50,\"moneyleft\":150,\"reason\":\"level_reward\"}",
                "ohayoo_game_itemflow {\"itemtype\":2,\"itemid\":7,\"itemname\":\"hammer\",\"addorreduce\":1,\"ichange\":1,\"itemleft\":3,\"reason\":\"shop\"}",
                "ohayoo_game_task {\"tasktype\":\"daily\",\"taskid\":\"5\",\"taskname\":\"win_three\",\"taskresult\":1}",
                "ui_click {\"button\":\"start\",\"page\":\"home\"}")));
    }

    @Test
    public void mutableParamEventKeepsNumbersAsNumbers() {
        // Run without launch: the values 3 and 2 come out as JSON numbers, and the pair broken,
        // which has no colon, is dropped while stars:2 after it is still kept.
        OhayooEvent.setTrackLogMutableParam("level_stat", "lv:3|name:x|broken|stars:2");
        assertEquals(Arrays.asList("level_stat {\"lv\":3,\"name\":\"x\",\"stars\":2}"), logs("AppLog"));
    }

    @Test
    public void levelEventsReachUmeng() {
        launch();
        OhayooEvent.levelUp(3, 95);
        OhayooEvent.levelFail(4);
        assertEquals(Arrays.asList("level_up {level=3}", "level_fail {level=4}"), logs(MobclickAgent.TAG));
    }

    @Test
    public void adTypesAddTheirRitIdAndAPairWithoutColonEndsTheEvent() {
        // Here the colon-less pair broken ends the parameters, so later:1 never appears; each ad
        // type puts its rit_id as the first key.
        OhayooEvent.getInstance().gameButtonClick("ad_type:激励视频|pos:shop|broken|later:1");
        OhayooEvent.getInstance().gameButtonShow("ad_type:全屏视频");
        assertEquals(Arrays.asList(
                "ohayoo_game_button_click {\"rit_id\":\"946092093\",\"ad_type\":\"激励视频\",\"pos\":\"shop\"}",
                "ohayoo_game_button_show {\"rit_id\":\"946092094\",\"ad_type\":\"全屏视频\"}"), logs("AppLog"));
    }

    @Test
    public void showEndRepeatsTheLastShownPosition() {
        // gameShow stores the ad position and its type; gameShowEnd repeats them and appends
        // rit_id and result, which is why the second AppLog line is checked.
        OhayooEvent.gameShow("ad_type:激励视频|ad_position:shop|ad_position_type:button");
        OhayooEvent.getInstance().gameShowEnd("激励视频", "946092093", "成功");
        assertEquals("ohayoo_game_show_end {\"ad_type\":\"激励视频\",\"ad_position\":\"shop\",\"ad_position_type\":\"button\",\"rit_id\":\"946092093\",\"result\":\"成功\"}",
                logs("AppLog").get(1));
    }
}
