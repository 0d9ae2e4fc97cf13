package org.belralia.metaelite.media.icon;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

public class METhemedImage {

    public static final int DEFAULT = 0;
    public static final int SELECTED = 1;
    public static final int NOTIFIED = 2;

    private Image defSrc;
    private Image selSrc;
    private Image ntfSrc;

    private final ObjectProperty<Image> defMod = new SimpleObjectProperty<>();
    private final ObjectProperty<Image> selMod = new SimpleObjectProperty<>();
    private final ObjectProperty<Image> ntfMod = new SimpleObjectProperty<>();

    public METhemedImage(Image def) {
        this(def, null, null);
    }

    public METhemedImage(Image def, Image sel) {
        this(def, sel, null);
    }

    public METhemedImage(Image def, Image sel, Image ntf) {
        this.defSrc = def;
        this.selSrc = sel;
        this.ntfSrc = ntf;
        defMod.set(defSrc);
        selMod.set(selSrc);
        ntfMod.set(ntfSrc);
    }

    public Instance createInstance() {
        return new Instance(this);
    }

    /**
     * One view-side handle on a shared themed image. It tracks the parent's recolored images and
     * remembers which of the three states it shows.
     */
    public static class Instance {
        private final METhemedImage parent;
        /**
         * The bean is this instance, so a bound view keeps it, and with it the refresher, alive.
         */
        private final ObjectProperty<Image> currentImage = new SimpleObjectProperty<>(this, "currentImage");
        private int state = DEFAULT;
        /**
         * Whenever update() swaps any recolored image, re-apply the current state so bound views
         * follow the new theme. The parent holds it weakly, so discarded instances are collected.
         */
        private final ChangeListener<Image> refresher = (observable, oldValue, newValue) -> reset();

        private Instance(METhemedImage parent) {
            this.parent = parent;
            parent.defMod.addListener(new WeakChangeListener<>(refresher));
            parent.selMod.addListener(new WeakChangeListener<>(refresher));
            parent.ntfMod.addListener(new WeakChangeListener<>(refresher));
            setDefault();
        }

        public void setDefault() {
            state = DEFAULT;
            currentImage.set(parent.defMod.get());
        }

        /**
         * Ignored when there is no selected image: state and picture stay as they were.
         */
        public void setSelected() {
            if (parent.selMod.get() != null) {
                state = SELECTED;
                currentImage.set(parent.selMod.get());
            }
        }

        /**
         * Ignored when there is no notified image, like setSelected().
         */
        public void setNotified() {
            if (parent.ntfMod.get() != null) {
                state = NOTIFIED;
                currentImage.set(parent.ntfMod.get());
            }
        }

        public boolean isDefault() {
            return state == DEFAULT;
        }

        public boolean isSelected() {
            return state == SELECTED;
        }

        public boolean isNotified() {
            return state == NOTIFIED;
        }

        public void reset() {
            if (state == DEFAULT) {
                currentImage.set(parent.defMod.get());
            } else if (state == SELECTED) {
                currentImage.set(parent.selMod.get());
            } else if (state == NOTIFIED) {
                currentImage.set(parent.ntfMod.get());
            }
        }

        /**
         * The view is bound, so it changes with every state switch and every recolor. Each call
         * gives a new view on the same image.
         */
        public ImageView createView() {
            ImageView iv = new ImageView();
            iv.imageProperty().bind(currentImage);
            return iv;
        }

        public Image getCurrentImage() {
            return currentImage.get();
        }
    }

    /**
     * @param newDark Color to be defined as the darkest color of the source image
     * @param newMid Color to be defined as the medium dark color of the source image
     */
    public void update(Color newDark, Color newMid) {
        // Always recolors from the untouched source, so repeated updates replace the theme instead
        // of compounding it.
        defMod.set(recolor(defSrc, newDark, newMid));
        if (selSrc != null) {
            selMod.set(recolor(selSrc, newDark, newMid));
        }
        if (ntfSrc != null) {
            ntfMod.set(recolor(ntfSrc, newDark, newMid));
        }
    }

    /**
     * Recolors an image so that those pixels which are closer to #FF4000 are
     * colored with newDark and those closer to #FF6000 with newMid.
     * The brightness of the new color is scaled by the brightness of the
     * pixel on the source image.
     *
     * @param src The source image
     * @param newDark Color to be defined as the darkest color of the source image
     * @param newMid Color to be defined as the medium dark color of the source image
     * @return The resulting image
     */
    public static Image recolor(Image src, Color newDark, Color newMid) {
        Color dark = Color.web("#FF4000");
        Color mid = Color.web("#FF6000");
        int width = (int) src.getWidth();
        int height = (int) src.getHeight();
        WritableImage out = new WritableImage(width, height);
        PixelReader reader = src.getPixelReader();
        PixelWriter writer = out.getPixelWriter();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Color c = reader.getColor(x, y);
                // Fully transparent pixels are copied as they are, keeping the outline crisp.
                if (c.getOpacity() == 0) {
                    writer.setColor(x, y, c);
                } else {
                    double distDark = colorDistance(c, dark);
                    double distMid = colorDistance(c, mid);
                    // Distances are squared; a tie goes to newMid.
                    Color targetColor = (distDark < distMid) ? newDark : newMid;
                    double brightness = c.getBrightness();
                    // Brightness and opacity act as factors. A source pixel at brightness 0.5 and
                    // opacity 0.8 gets the target color at half its brightness and 0.8 of its
                    // opacity.
                    Color newColor = targetColor.deriveColor(0, 1, brightness, c.getOpacity());
                    writer.setColor(x, y, newColor);
                }
            }
        }
        return out;
    }

    /**
     * Squared RGB distance. It is only compared, so the square root is skipped.
     */
    private static double colorDistance(Color c1, Color c2) {
        double dr = c1.getRed() - c2.getRed();
        double dg = c1.getGreen() - c2.getGreen();
        double db = c1.getBlue() - c2.getBlue();
        return dr * dr + dg * dg + db * db;
    }
}
