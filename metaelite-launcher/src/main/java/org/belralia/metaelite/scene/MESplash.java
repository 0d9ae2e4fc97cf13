/*
 * Builds a 520 by 520 splash scene with a depth buffer and a perspective camera. Its root group
 * holds a styled backdrop, a logo and five labels, all placed around the origin. The camera is
 * pulled back along Z, so it looks straight at that centre, and negative translations centre each
 * node there. The constructor adds the backdrop, logo, labels and camera, then starts two
 * animations: the logo fades in once, then spins endlessly about its vertical axis. setMessage
 * swaps the busy text while this runs.
 */
package org.belralia.metaelite.scene;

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
import javafx.util.Duration;

import org.belralia.metaelite.media.icon.MEIcons;

public class MESplash extends Scene {	
	
	private Camera camera;
	private ImageView logo;
	private Group groupCamera;
	/**
	 * Busy-message label, kept so setMessage can change it; null until createText runs.
	 */
	private Label message;
	
	public MESplash(String title,String subtitle,String busyMessage,String author,String copyRight) {
		super(new Group(), 520, 520, true, SceneAntialiasing.BALANCED);
		
		getStylesheets().add("org/belralia/metaelite/css/METheme.css");
		getStylesheets().add("org/belralia/metaelite/css/MESplash.css");
		
    	getRoot().setDepthTest(DepthTest.ENABLE);
    	
    	setFill(Color.rgb(0,0,0,0.95));

    	StackPane sp = new StackPane();		
		sp.getStyleClass().add("me-splash-sp");		
		sp.setPrefSize(1360,1360);		
		// Shifting by half the 1360 preferred size puts the backdrop's centre on the origin.
		sp.setTranslateX(-680);		
		sp.setTranslateY(-680);
		
		((Group) getRoot()).getChildren().add(sp);
		
		//Logo
		createLogo();
		
		//Text Sequence
		createText(title,subtitle,busyMessage,author,copyRight);
    	
   	 	//Camera
		createCamera();
		
		//Movements
		fadeLogo();
		animateLogo();								   							
	}
	
	private void createCamera() {
		camera = new PerspectiveCamera(true);
		camera.setNearClip(1.0);
		camera.setFarClip(10000.0);
		// With the eye fixed at camera zero, the camera sits 2000 units before the origin looking
		// along +Z; the 1 to 10000 clip range keeps the content in view.
		camera.setTranslateZ(-2000);
		
	    ((PerspectiveCamera) camera).setFieldOfView(40);
		
		groupCamera =  new Group(camera);
		
		((Group) getRoot()).getChildren().add(groupCamera);
		
		this.setCamera(camera);
	}
	
	private void createLogo() {
		logo = MEIcons.aeTI.createInstance().createView();
		logo.setFitWidth(512);
		logo.setPreserveRatio(true);
		logo.setSmooth(true);		
		// Half the 512 fit width, so a square image is centred on the origin.
		logo.setTranslateX(-256);
		logo.setTranslateY(-256);
		
		logo.setCache(true);
		logo.setCacheHint(CacheHint.SPEED);
		
		((Group) getRoot()).getChildren().add(logo);
	}
	
	private void createText(String title,String subtitle,String busyMessage,String author,String copyRight) {
		
		Label titleLabel = createStyledLabel(title, "me-splash-title", -620);
        Label subtitleLabel = createStyledLabel(subtitle, "me-splash-subtitle", -400);
        Label authorLabel = createStyledLabel(author, "me-splash-author", 500);
        Label copyrightLabel = createStyledLabel(copyRight, "me-splash-copyright", 560);
        Label informationLabel = createStyledLabel(busyMessage, "me-splash-message", 340);
        
        ((Group) getRoot()).getChildren().addAll(titleLabel, subtitleLabel, authorLabel, copyrightLabel, informationLabel);
        
        message = informationLabel;
		
	}
	
	private Label createStyledLabel(String text, String styleClass, double translateY) {
        Label label = new Label(text);
        label.getStyleClass().add(styleClass);
        label.setTranslateY(translateY);
        label.setWrapText(false);

        // Recentres whenever layout changes the width: a 300-wide label gets translateX -150.
        label.widthProperty().addListener((observable, oldWidth, newWidth) -> {
        	label.setTranslateX(-newWidth.doubleValue() / 2);
        });
        
        label.setCache(true);
        label.setCacheHint(CacheHint.SPEED);
        
        return label;
    }
	
	public void setMessage(String msg) {
		if (message != null) {
			message.setText(msg);
			// Recentres at once from the current bounds; the width listener adjusts it again once
			// layout measures the new text.
			message.setTranslateX(-message.getBoundsInLocal().getWidth() / 2);
		}
	}
		
	private void fadeLogo() {		
		// The timeline drives this from 0 to 1 over half a second; the timer copies it to the logo
		// each frame and stops at 1.
		SimpleDoubleProperty opacity = new SimpleDoubleProperty(0);
		Timeline timeline = new Timeline(
				new KeyFrame(Duration.seconds(0.5),
	                new KeyValue(opacity, 1.0, Interpolator.EASE_BOTH)));
		
		AnimationTimer timer = new AnimationTimer() {						
			public void handle(long currentNanoTime) {
				logo.setOpacity(opacity.get());
				if(opacity.get()>=1) {
					this.stop();
				}
			}				
		};
		timer.start();
		timeline.play();		
	}
	
	private void animateLogo() {
		SimpleDoubleProperty rotation = new SimpleDoubleProperty(0);		
		Timeline timeline = new Timeline(
				new KeyFrame(Duration.seconds(1.5),
	                new KeyValue(rotation, 360, Interpolator.EASE_BOTH)));
		
		AnimationTimer timer = new AnimationTimer() {						
			public void handle(long currentNanoTime) {
				// The pivot 256,256 is the middle of the 512-wide view in its own coordinates, so
				// the logo turns about its vertical centre line.
				logo.getTransforms().setAll(new Rotate(rotation.get(), 256,256,0,new Point3D(0,1,0)));
				// The 1.5 second sweep ends exactly at 360, so this resets and replays it; the
				// spin repeats forever and this timer is never stopped.
				if(rotation.get()>=360) {
					rotation.set(0);
					timeline.playFromStart();
				}
			}				
		};
		timer.start();
		timeline.play();
	}
}
