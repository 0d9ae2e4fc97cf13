package org.belralia.metaelite.controls;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Text field that records a key combination instead of typed text. For example, Ctrl+Shift+F is
 * shown as "Ctrl+Shift+F" and can be read back through getKey and the isX flags.
 */
public class MEHKTextField extends TextField
{

	private KeyCode	lastKey;
	private boolean	ctrl;
	private boolean	alt;
	private boolean	shift;
	private boolean	win;

	public MEHKTextField()
	{
		this.setPromptText("Press shortcut...");

		// Every key press overwrites all flags and the key, so only the latest combination is
		// kept. The key's separate typed event is consumed too, so its character is not also
		// typed into the field.
		this.addEventFilter(KeyEvent.KEY_TYPED, KeyEvent::consume);
		this.setOnKeyPressed(event -> {
			this.ctrl = event.isControlDown();
			this.alt = event.isAltDown();
			this.shift = event.isShiftDown();
			this.win = event.isMetaDown();

			this.lastKey = event.getCode();

			this.setText(this.buildShortcutString());

			event.consume();
		});

		// Dubbelklik wist de ingestelde shortcut
		this.setOnMouseClicked(event -> {
			// Only a double click clears the field; the flags are reset with the text so the
			// getters agree with the empty field.
			if (event.getClickCount() == 2)
			{
				this.clear();
				this.lastKey = null;
				this.ctrl = false;
				this.alt = false;
				this.shift = false;
				this.win = false;
			}
		});
	}

	/**
	 * Modifiers are always written in the fixed order Ctrl, Alt, Shift, Win, whatever order they
	 * were pressed in. A lone modifier press also sets lastKey to that modifier, so it appears
	 * twice, e.g. "Ctrl+Ctrl".
	 */
	private String buildShortcutString()
	{
		StringBuilder sb = new StringBuilder();

		if (this.ctrl)
		{
			sb.append("Ctrl+");
		}
		if (this.alt)
		{
			sb.append("Alt+");
		}
		if (this.shift)
		{
			sb.append("Shift+");
		}
		if (this.win)
		{
			sb.append("Win+");
		}
		if (this.lastKey != null)
		{
			sb.append(this.lastKey.getName());
		}

		return (sb.toString());
	}

	public KeyCode getKey()
	{
		return lastKey;
	}

	public boolean isCtrl()
	{
		return ctrl;
	}

	public boolean isAlt()
	{
		return alt;
	}

	public boolean isShift()
	{
		return shift;
	}

	public boolean isWin()
	{
		return win;
	}
}
