import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Does the engine's part, which isn't here: launches AppActivity under Robolectric, then makes the
 * calls of the file that -Dcalls names as the game's script makes them. A line
 * "Class.method arg ..." calls that public static method of org.cocos2dx.javascript and prints what
 * it returns; "wait N" lets N milliseconds pass for the main looper and background work.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println("> " + line);
            if (words[0].equals("wait")) {
                pass(Long.parseLong(words[1]));
                continue;
            }
            String[] name = words[0].split("\\.");
            Method method = find(Class.forName("org.cocos2dx.javascript." + name[0]), name[1], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(method.getParameterTypes()[i], words[i + 1]);
            }
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) System.out.println("< " + result);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Method find(Class<?> cls, String name, int count) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) return method;
        }
        throw new IllegalArgumentException("no method " + cls.getSimpleName() + "." + name + " with " + count + " arguments");
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        return word;
    }

    private static void pass(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
