/*
 * Registers the title, instruction, shooter and high-score states with the state machine, then
 * turns on logging and runs the game from main.
 */
package dalsalor;

import mako5.ctrl.GameStateMachine;
import mako5.util.Log;

public class Dalsalor extends GameStateMachine {
    
    public void loadStates() {
	add(new TitleState());
	add(new InstructionState());
	add(new ShooterState());
	add(new HighScoreState());
    }
    
    public static void main(String[] args) {
	Log.enable(7);
	Log.setTrace(0);
	Log.println("Using Mako5 build:20060816", 2);
	
	Dalsalor game = new Dalsalor();
	game.run();
    }
}
