package org.belralia.metaelite;

import javafx.animation.AnimationTimer;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.Point3D;
import javafx.scene.CacheHint;
import javafx.scene.Camera;
import javafx.scene.DepthTest;
import javafx.scene.Group;
import javafx.scene.PerspectiveCamera;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Rotate;
import javafx.stage.Window;
import javafx.util.Duration;

import org.belralia.metaelite.media.icon.MEIcons;

/**
 * Splash screen scene.
 */
public class MESceneSplash extends Scene {

	/*	CLASS VARIABLES */

	private Camera camera;
	private ImageView logo;
	private Group groupCamera;

	private Label message;

	//* CONSTRUCTORS */

	/**
	 * Custom constructor that directly applies styling based on the MESplash
	 * stylesheet.
	 */
	public MESceneSplash(String title, String subtitle, String busyMessage, String author, String copyright) {

		// A depth buffer is requested because the logo rotates in 3D and needs correct depth
		// against the texts.
		super(new Group(), 520, 520, true, SceneAntialiasing.BALANCED);

		// Apply stylesheets

		this.getStylesheets().add("org/belralia/metaelite/css/METheme.css");
		this.getStylesheets().add("org/belralia/metaelite/css/MESplash.css");
		this.getRoot().setDepthTest(DepthTest.ENABLE);

		this.setFill(Color.rgb(0, 0, 0, 0.95));

		// Apply style class

		StackPane stackPane = new StackPane();
		stackPane.getStyleClass().add("me-splash-sp");
		// The 1360x1360 background is shifted by half its size so it is centred on the origin,
		// where the camera is aimed.
		stackPane.setPrefSize(1360, 1360);
		stackPane.setTranslateX(-680.0);
		stackPane.setTranslateY(-680.0);
		((Group) this.getRoot()).getChildren().add(stackPane);

		// Create content

		createLogo();
		createText(title, subtitle, busyMessage, author, copyright);
		createCamera();

		// Apply effects

		fadeLogo();
		animateLogo();

	}

	//* PRIVATE METHODS */

	/**
	 * Helper method to create a camera for viewing the logo and text.
	 */
	private void createCamera() {

		camera = new PerspectiveCamera(true);

		camera.setNearClip(1.0);
		camera.setFarClip(10000.0);
		// The camera stays on the z axis at -2000 looking at the origin. That is why the logo and
		// the labels are translated so that their centres sit at x = 0.
		camera.setTranslateZ(-2000);

		((PerspectiveCamera) camera).setFieldOfView(40);

		groupCamera = new Group(camera);
		((Group) this.getRoot()).getChildren().add(groupCamera);

		this.setCamera(camera);

	}

	/**
	 * Helper method to create the logo.
	 */
	private void createLogo() {

		logo = MEIcons.aeTI.createInstance().createView();

		logo.setFitWidth(512);
		logo.setPreserveRatio(true);
		logo.setSmooth(true);
		// Offsets the 512-wide logo by half its width, 256, to centre it at the origin.
		logo.setTranslateX(-256.0);
		logo.setTranslateY(-256.0);
		logo.setCache(true);
		logo.setCacheHint(CacheHint.SPEED);

		((Group) this.getRoot()).getChildren().add(logo);

	}

	/**
	 * Helper method to create the splash texts (title, subtitle, author, copyright
	 * and status message).
	 */
	private void createText(String title, String subtitle, String busyMessage, String author, String copyright) {

		Label labelTitle = createStyledLabel(title, "me-splash-title", -620);
		Label labelSubtitle = createStyledLabel(subtitle, "me-splash-subtitle", -400);
		Label labelAuthor = createStyledLabel(author, "me-splash-author", 500);
		Label labelCopy = createStyledLabel(copyright, "me-splash-copyright", 560);
		Label labelMessage = createStyledLabel(busyMessage, "me-splash-message", 340);

		((Group) this.getRoot()).getChildren().addAll(labelTitle, labelSubtitle, labelAuthor, labelCopy, labelMessage);

		message = labelMessage;

	}

	/**
	 * Helper method to create a label with style and position.
	 *
	 * @param content    The text of the label
	 * @param styleClass The style class to apply
	 * @param translateY The vertical translation
	 * @return The styled label
	 */
	private Label createStyledLabel(String content, String styleClass, double translateY) {
		Label label = new Label(content);
		label.getStyleClass().add(styleClass);
		label.setTranslateY(translateY);
		label.setWrapText(false);
		label.setCache(true);
		label.setCacheHint(CacheHint.SPEED);
		label.widthProperty()
				.addListener((observable, oldValue, newValue) -> label.setTranslateX(-newValue.doubleValue() / 2.0));
		return label;
	}

	/**
	 * Public method to set a status message.
	 * 
	 * @param msg The message to set
	 */
	public void setMessage(String msg) {

		if (message != null) {

			message.setText(msg);
			// Centres immediately using the current bounds; the width listener corrects this again
			// after the next layout pass.
			message.setTranslateX(-message.getBoundsInLocal().getWidth() / 2d);

		}

	}

	/**
	 * Helper method to apply a fade-in effect to the logo.
	 */
	private void fadeLogo() {
		SimpleDoubleProperty opacity = new SimpleDoubleProperty(0);
		// The timeline animates only a detached property, and the AnimationTimer copies its value
		// to the logo every frame. The timer stops once the property reaches 1.0.
		Timeline timeline = new Timeline(
				new KeyFrame(Duration.seconds(0.5),
						new KeyValue(opacity, 1.0, Interpolator.EASE_BOTH)));
		// create an animationTimer to update the opacity
		AnimationTimer timer = new AnimationTimer() {
			@Override
			public void handle(long now) {
				logo.setOpacity(opacity.get());
				if (opacity.get() >= 1.0)
					this.stop();
			}
		};
		// start timer
		timer.start();
		timeline.play();

	}

	/**
	 * Helper method to apply a rotation animation to the logo.
	 */
	private void animateLogo() {
		SimpleDoubleProperty rotation = new SimpleDoubleProperty(0);
		Timeline timeline = new Timeline(
				new KeyFrame(Duration.seconds(1.5),
						new KeyValue(rotation, 360, Interpolator.EASE_BOTH)));
		// create an animationTimer to update the rotation
		AnimationTimer timer = new AnimationTimer() {
			@Override
			public void handle(long now) {
				// Rotates about the y axis through (256, 256), the logo's own centre in its local
				// coordinates.
				logo.getTransforms().setAll(new Rotate(rotation.get(), 256, 256, 0, new Point3D(0, 1, 0)));
				// When a 360-degree turn completes, the angle is reset and the timeline restarted,
				// so the spin loops for as long as the scene's window is showing.
				if (rotation.get() >= 360) {
					rotation.set(0);
					timeline.playFromStart();
				}
			}
		};
		// run timer while the scene's window is showing
		windowProperty().flatMap(Window::showingProperty).orElse(false)
				.subscribe(showing -> { if (showing) timer.start(); else timer.stop(); });
		timeline.play();
	}

}
