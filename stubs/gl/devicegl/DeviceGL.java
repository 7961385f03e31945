// Stand-in for the device's GPU and screen under Robolectric: a GL20 that does nothing but answer what libGDX asks,
// and the frames that GLSurfaceView's GL thread would drive (the surface size once, then a frame per step of
// Robolectric's clock). It also gives the media player the answer that libGDX's Music needs (every track an hour
// long), counts the textures that live on the GPU, and touches the screen.
package devicegl;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public class DeviceGL {
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    /** Milliseconds of Robolectric's clock a frame. */
    public static final int FRAME = 16;

    private final AndroidGraphics graphics;
    private final GL10 gl10 = (GL10) answering(GL10.class);
    private int lastId = 0;
    /** Textures made by glGenTexture and not yet deleted. */
    public int textures = 0;

    /** Gives the surface its size once, which creates the game. */
    public DeviceGL(AndroidApplication application) {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        graphics = (AndroidGraphics) application.getGraphics();
        graphics.setGL20((GL20) answering(GL20.class));
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /** Draws frames for that many seconds of game time. */
    public void frames(float seconds) {
        for (int i = 0; i < seconds * 1000 / FRAME; i++) frame();
    }

    public void frame() {
        ShadowLooper.idleMainLooper(FRAME, TimeUnit.MILLISECONDS);
        graphics.onDrawFrame(gl10);
    }

    /** A finger put down and lifted at (x, y), in screen pixels from the top left; each touch is followed by a frame. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frame();
    }

    /** Every call answers zero, except the status checks (yes) and the object makers (a new name each). */
    private Object answering(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (name.equals("glGenTexture")) textures++;
            if (name.equals("glDeleteTexture")) textures--;
            if (name.startsWith("glGen") || name.startsWith("glCreate")) return ++lastId;
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            if (name.equals("equals")) return proxy == args[0];
            Class<?> returns = method.getReturnType();
            if (returns == boolean.class) return false;
            if (returns == int.class) return 0;
            if (returns == float.class) return 0f;
            return null;
        });
    }
}
