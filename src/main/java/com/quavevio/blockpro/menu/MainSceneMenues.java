/*
 * Shows the menu's Android dialogs on the activity passed in and turns the player's choices into
 * shared settings on Const before asking SceneLoader to open a scene. Play opens a mode chooser.
 * Story mode then chains world, difficulty and level dialogs, where cancelling each one reopens
 * the step before it. Arcade asks only for a block type, and High Tower loads at once. The About
 * menu leads to an about page with a feedback mail button, a changelog page or an external search
 * view, while Help and Options show a help dialog and the Options activity.
 */
package com.quavevio.blockpro.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quavevio.blockpro.BlockPro;
import com.quavevio.blockpro.Const;
import com.quavevio.blockpro.R;
import com.quavevio.blockpro.SceneLoader;

public class MainSceneMenues {
	
	private final BlockPro blockpro;

	public MainSceneMenues(BlockPro blockpro) {
		this.blockpro = blockpro;
	}

	public void checkAndOpenChangelog() {
	}
	
	/**
	 * The Close button has no action of its own; pressing it just dismisses the dialog.
	 */
	private void displayChangelog()
	{
		View contentView = LayoutInflater.from(
				blockpro)
				.inflate(R.layout.changelog_view, null);
		
	     new AlertDialog.Builder(blockpro)
	     .setTitle("Welcome!")
	     .setIcon(android.R.drawable.ic_menu_info_details)
	     .setView(contentView)
	     .setNegativeButton("Close", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	             
	         }
	     })
	     .show();
		
	}

	public void pushAbout(){
		CharSequence[] items = { "About the game", "Changelog", "More games!" };
		 
	    AlertDialog.Builder builder = new AlertDialog.Builder(blockpro);
	    builder.setTitle("About");
	    builder.setItems(items, new DialogInterface.OnClickListener() {    
	        public void onClick(DialogInterface dialog, int item) {
	        	
	        	// The index follows the items array: 0 about page, 1 changelog, 2 external search
	        	// view.
	        	switch (item){
	        	case 0: showAbout();
	        			break;
	        	case 1: displayChangelog();
	        			break;
	        	case 2: moreGames();
	        			break;
	        	}      				 
	        }
			private void moreGames(){
				// ACTION_VIEW passes the URI to whichever installed app handles it.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:ExampleStudio")); 
				blockpro.startActivity(intent);
			}
	    });

	    AlertDialog alert = builder.create();
		    alert.show();
	}
	
	/**
	 * This chooser has no cancel listener, so backing out of it simply closes it.
	 */
	public void pushPlayButton(){		
		CharSequence[] items = { "Story Mode", "Arcade Mode", "High Tower (new!)" };
	    AlertDialog.Builder builder = new AlertDialog.Builder(blockpro);
	    builder.setTitle("Choose Mode:");
	    builder.setItems(items, new DialogInterface.OnClickListener() {    
	        public void onClick(DialogInterface dialog, int item) {  	
	        	// Set for every mode choice before the chosen branch runs, so all three paths see
	        	// it.
	        	Const.justCommingFromMenu = true;
	        	switch(item){
	        	case 0: selectWorldDialog();
	        			break;
	        	case 1: selectArcadeDialog();
	        			break;
	        	case 2: startHighTower();
	        			break;
	        	}
	        	
	        }
	    });

	    AlertDialog alert = builder.create();
		    alert.show();
	}
	
	private void selectArcadeDialog(){
		CharSequence[] items = { "Squares", "Rectangles", "Long rectangles" };
	    AlertDialog.Builder builder = new AlertDialog.Builder(blockpro);
	    builder.setTitle("Select block type:");
	    builder.setItems(items, new DialogInterface.OnClickListener() {    
	        public void onClick(DialogInterface dialog, int item) {  	
	        	// The list index is the block type: 0 squares, 1 rectangles, 2 long rectangles.
	        	Const.selectedArcadeBlockType = item;
	        	SceneLoader.getInstance().loadArcadeScene();
	        }
	    });
	    // Cancelling goes back to the mode chooser instead of ending the flow.
	    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    	public void onCancel(DialogInterface dialog) {
	    		pushPlayButton();
	    	}
	    });
	    
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	private void selectDiffDialog(){		
		CharSequence[] items = { "Normal", "Hard" };
	    AlertDialog.Builder builder = new AlertDialog.Builder(blockpro);
	    builder.setTitle("Select difficulty:");
	    builder.setItems(items, new DialogInterface.OnClickListener() {    
	        public void onClick(DialogInterface dialog, int item) {  	
	        	// Normal (item 0) gives 1 and Hard (item 1) gives 0.
	        	Const.extraDropTime = 1-item;
	        	selectLevel();
	        }
	    });
	    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    	public void onCancel(DialogInterface dialog) {
	    		selectWorldDialog();
	    	}
	    });
	    
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * Offers one level past those completed in the selected world, capped at that world's level
	 * count.
	 */
	private void selectLevel(){
		int levelscompleted = 0;
		
		switch (Const.selectedWorld){
		case 0: levelscompleted = Const.getWorld1Level(blockpro);
				break;
		case 1: levelscompleted = Const.getWorld2Level(blockpro);
		default:	
				break;
		}
		
		// Example: 3 completed levels in a world of 10 gives 4 entries; 10 completed gives 11,
		// which is capped to 10.
		levelscompleted++;
		if (levelscompleted > Const.nrOfLevelsArray[Const.selectedWorld])
			levelscompleted = Const.nrOfLevelsArray[Const.selectedWorld];
		
		CharSequence[] items = new String[levelscompleted];
		
		// Labels start at 1, so index i-1 holds "level i".
		for (int i = 1; i <= levelscompleted; i++)
			items[i-1] = "level " + i;		
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(blockpro);
	    builder.setTitle("Select Level:");
	    builder.setItems(items, new DialogInterface.OnClickListener() {    
	        public void onClick(DialogInterface dialog, int item) {  	
	        	// The list index is zero-based but selectedlevel is one-based, so item 0 picks
	        	// level 1.
	        	Const.selectedlevel = item+1;
	        	SceneLoader.getInstance().loadLevelScene();		
	        }
	    });
	    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    	public void onCancel(DialogInterface dialog) {
	    		selectDiffDialog();
	    	}
	    });
	    
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	private void selectWorldDialog(){		
		CharSequence[] items = { "1. Sky", "2. Underwater (new)" };
	    AlertDialog.Builder builder = new AlertDialog.Builder(blockpro);
	    builder.setTitle("Select world:");
	    builder.setItems(items, new DialogInterface.OnClickListener() {    
	        public void onClick(DialogInterface dialog, int item) {  	
	        	// World index is 0 or 1, matching the cases in selectLevel.
	        	Const.selectedWorld = item;
	        	selectDiffDialog();
	        }
	    });
	    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    	public void onCancel(DialogInterface dialog) {
	    		pushPlayButton();
	    	}
	    });
	    
	    AlertDialog alert = builder.create();
	    alert.show();    
	}
	
	/**
	 * Builds a message with a fixed recipient and subject and an empty body, then lets the user
	 * pick a mail app through the chooser.
	 */
	private void sendEmail(){
        // Compose mail
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        
        emailIntent.setType("plain/text"); 
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Block Pro"); 
        emailIntent.putExtra(Intent.EXTRA_TEXT, ""); 

        // Send it
        blockpro.startActivity(Intent.createChooser(emailIntent, "Send mail...")); 

	}
	
	private void showAbout(){  
		//Use custom view for logo
		View contentView = LayoutInflater.from(
				blockpro)
				.inflate(R.layout.about_view, null);
		
		AlertDialog ad = new AlertDialog.Builder(blockpro).create();
        ad.setTitle("About");
        ad.setIcon(android.R.drawable.ic_menu_info_details);
        ad.setView(contentView);
        ad.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        ad.show();
        
        // Looked up on the dialog after show(), once the dialog has built its content, including
        // the inflated about layout.
        Button feedbackButton = ad.findViewById(R.id.about_feedback_button);
        
        feedbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		 		sendEmail();				
			}
		});
	}
	
	public void showHelp(){

		//Use custom view for help page
		View contentView = LayoutInflater.from(
				blockpro)
				.inflate(R.layout.help_view, null);
		
	     new AlertDialog.Builder(blockpro)
	     .setTitle("Help")
	     .setIcon(android.R.drawable.ic_menu_info_details)
	     .setView(contentView)
	     .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	             
	         }
	     })
	     .show();
		
	}
	
	public void showOptions() {
		// Options is a separate activity started on top of the game, not a scene.
		blockpro.startActivity(new Intent(blockpro, Options.class));		
	}
	
	/**
	 * Unlike Story and Arcade, High Tower needs no further choice before loading.
	 */
	private void startHighTower() {
		SceneLoader.getInstance().loadHighTowerScene();
	}
}
