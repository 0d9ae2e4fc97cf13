/*
 * Keeps up to three source images for one icon (default, selected, notified), their recolored
 * copies in observable properties, and Instance objects that each track one state. update recolors
 * each source present and sets the properties; every Instance listens to all three and re-reads
 * the image for its state, and views from createView are bound to that image, so they change with
 * no further calls. recolor assigns each visible pixel one of two new colors by its nearness to
 * two fixed reference colors, scaled by the pixel's brightness and opacity.
 */
package org.belralia.metaelite.media.icon;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

public class MEIcon {
    public static final int DEFAULT = 0;
    public static final int SELECTED = 1;
    public static final int NOTIFIED = 2;

    /**
     * Unmodified sources that every update recolors from, so repeated updates do not compound; sel
     * and ntf may be null.
     */
    private Image defSrc;
    private Image selSrc;
    private Image ntfSrc;

    /**
     * The images that instances show; they start as the sources themselves.
     */
    private final ObjectProperty<Image> defMod = new SimpleObjectProperty<>();
    private final ObjectProperty<Image> selMod = new SimpleObjectProperty<>();
    private final ObjectProperty<Image> ntfMod = new SimpleObjectProperty<>();

    public static class Instance {

        private final MEIcon parent;
        private final ObjectProperty<Image> currentImage = new SimpleObjectProperty<>();
        /**
         * Tells reset which of the parent's three properties to show.
         */
        private int state = DEFAULT;

        /**
         * One listener object registered on all three properties; the parent's properties hold it,
         * so an Instance stays reachable as long as its MEIcon.
         */
        private final ChangeListener<Image> refresher = (obs, oldImg, newImg) -> reset();

        private Instance(MEIcon parent) {
            this.parent = parent;

            // refresh whenever the parent's recolored images change
            parent.defMod.addListener(refresher);
            parent.selMod.addListener(refresher);
            parent.ntfMod.addListener(refresher);

            setDefault();
        }

        public void setDefault() {
            state = DEFAULT;
            currentImage.set(parent.defMod.get());
        }

        public void setSelected() {
            // Does nothing when the icon has no selected variant, so the state and the image stay
            // as they were.
            if (parent.selMod.get() != null) {
                state = SELECTED;
                currentImage.set(parent.selMod.get());
            }
        }

        public void setNotified() {
            if (parent.ntfMod.get() != null) {
                state = NOTIFIED;
                currentImage.set(parent.ntfMod.get());
            }
        }

        public boolean isDefault() {
            if (state == DEFAULT) {
                return true;
            }
            return false;
        }

        public boolean isSelected() {
            if (state == SELECTED) {
                return true;
            }
            return false;
        }

        public boolean isNotified() {
            if (state == NOTIFIED) {
                return true;
            }
            return false;
        }

        /**
         * Runs on each change of any parent property; one update can change up to three, and each
         * run picks the image for the current state.
         */
        public void reset() {
            if (state == DEFAULT) {
                currentImage.set(parent.defMod.get());
            } else if (state == SELECTED) {
                currentImage.set(parent.selMod.get());
            } else if (state == NOTIFIED) {
                currentImage.set(parent.ntfMod.get());
            }
        }

        public ImageView createView() {
            ImageView iv = new ImageView();
            // Bound, so the view follows currentImage; setting the view's image directly
            // afterwards throws, because a bound property cannot be set.
            iv.imageProperty().bind(currentImage);
            return iv;
        }

        public Image getCurrentImage() {
            return currentImage.get();
        }

    }

    public MEIcon(Image def) {
        this(def, null, null);
    }

    public MEIcon(Image def, Image sel) {
        this(def, sel, null);
    }

    public MEIcon(Image def, Image sel, Image ntf) {
        defSrc = def;
        selSrc = sel;
        ntfSrc = ntf;
        
        defMod.set(defSrc);
        selMod.set(selSrc);
        ntfMod.set(ntfSrc);
    }

    public Instance createInstance() {
        return new Instance(this);
    }

    // ---------- recolor logic ----------

    public void update(Color newDark, Color newMid) {
        // def must be non-null, since recolor reads its size; null selected or notified sources
        // are skipped, and their properties stay null.
        defMod.set(recolor(defSrc, newDark, newMid));
        if (selSrc != null) {
            selMod.set(recolor(selSrc, newDark, newMid));
        }
        if (ntfSrc != null) {
            ntfMod.set(recolor(ntfSrc, newDark, newMid));
        }
    }

    public static Image recolor(Image src, Color newDark, Color newMid) {
        // expected source colors
        Color dark = Color.web("#FF4000");
        Color mid = Color.web("#FF6000");

        // The casts truncate fractional sizes; the output matches the source's pixel size.
        int w = (int) src.getWidth();
        int h = (int) src.getHeight();
        WritableImage out = new WritableImage(w, h);

        PixelReader reader = src.getPixelReader();
        PixelWriter writer = out.getPixelWriter();

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                Color c = reader.getColor(x, y);

                // keep transparency untouched
                if (c.getOpacity() == 0.0) {
                    writer.setColor(x, y, c);
                    continue;
                }

                // A pixel equally close to both reference colors gets newMid, since only a
                // strictly smaller dark distance picks newDark.
                double distDark = colorDistance(c, dark);
                double distMid = colorDistance(c, mid);

                // redistribute toward closer bucket
                Color targetColor = (distDark < distMid) ? newDark : newMid;

                // HSB brightness of original pixel
                double brightness = c.getBrightness();

                // hue/sat from target, brightness and opacity scaled by the original
                Color newColor = targetColor.deriveColor(0.0, 1.0, brightness, c.getOpacity());

                // deriveColor keeps the target's hue and saturation and multiplies its brightness
                // and opacity by the pixel's; a target brightness of 0.8 on a pixel of 0.5 gives
                // 0.4, so the source's shading survives.
                writer.setColor(x, y, newColor);
            }
        }

        return out;
    }

    /**
     * Squared RGB distance; the root is skipped because only the order of the two distances
     * matters.
     */
    private static double colorDistance(Color c1, Color c2) {
        double dr = c1.getRed() - c2.getRed();
        double dg = c1.getGreen() - c2.getGreen();
        double db = c1.getBlue() - c2.getBlue();
        return dr * dr + dg * dg + db * db;
    }

}
