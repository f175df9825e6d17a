package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

import java.util.Arrays;

public class EventsTest extends GameTestCase {

    @Test
    public void mutableParamEventKeepsNumbersAsNumbers() {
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
}
