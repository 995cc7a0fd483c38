/*
 * Runs the data loader on a headless loop that only sets up the data manager and the camera. It
 * checks that a texture is cached and shared between calls. A missing path must give the very
 * object loaded for the undefined weapon. Skin regions and nine-patches must keep their sizes.
 * Decals read from JSON must come sorted by x, with an entry lacking a width, or input that is not
 * JSON, dropped.
 */
package com.galmeto.ObjectLoader;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galmeto.Headless;
import com.galmeto.elements.SimpleDecal;

import java.io.ByteArrayInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoaderTest
{
    /**
     * One loop is shared by every test of the class. It starts before the first test and exits
     * after the last.
     */
    static Headless app;

    @BeforeClass
    public static void start() throws Exception
    {
        app = Headless.start(new Headless.Engine());
    }

    @AfterClass
    public static void stop()
    {
        app.stop();
    }

    @Test
    public void texturesAndSkinsLoadAndAMissingTextureGivesThePlaceholder() throws Exception
    {
        // Textures are loaded on the loop's thread, where the GL context lives.
        Texture map = app.call(() -> DataManager.getTexture("levels/valleys/map.png"));
        assertEquals(64, map.getWidth());
        assertSame(map, app.call(() -> DataManager.getTexture("levels/valleys/map.png")));
        // Both calls must return the same placeholder object, not merely equal textures.
        assertSame(app.call(() -> DataManager.getTexture("weapons/undefined.png")), app.call(() -> DataManager.getTexture("no/such.png")));
        Skin skin = app.call(() -> DataManager.getSkin("interface/controlSkin.json"));
        assertEquals(64, skin.getResource("jump", TextureRegion.class).getRegionWidth());
        assertEquals(16, skin.getResource("slider", NinePatch.class).getTotalHeight(), 0);
    }

    private static SimpleDecal[] decals(String json) throws Exception
    {
        return app.call(() -> JsonLoader.loadDecalsFromJson(new ByteArrayInputStream(json.getBytes("UTF-8"))));
    }

    @Test
    public void decalsComeSortedByXAndAMalformedOneIsLeftOut() throws Exception
    {
        SimpleDecal[] decals = decals("{\"decals\": ["
                + "{\"name\": \"tree\", \"width\": 2, \"height\": 3, \"filemap\": \"tree.png\", \"posx\": 5},"
                + "{\"name\": \"no width\", \"height\": 1, \"filemap\": \"rock.png\", \"posx\": 1},"
                + "{\"name\": \"bush\", \"width\": 1, \"height\": 0.5, \"filemap\": \"bush.png\", \"posx\": -2}]}");
        assertEquals(2, decals.length);
        assertEquals("bush", decals[0].name);
        assertEquals(-2, decals[0].x, 0);
        assertEquals("tree", decals[1].name);
        assertEquals(2, decals[1].width, 0);
        assertEquals(3, decals[1].height, 0);
        // Text that is not JSON gives an empty array rather than an exception.
        assertEquals(0, decals("not json").length);
    }
}
