import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class HangmanDX extends MIDlet implements CommandListener {
    //Commands used:
    private static Command quitCommand, helpCommand, backCommand;

    //Screens used:
    private static Hangman gameScreen;
    private static Form helpForm;

    private static Display display;

    public HangmanDX(){}

    /**
     * Runs on first start and again after each resume from pause. The first start builds all
     * commands and both screens and gives the display to a fresh Hangman; a resume keeps the game
     * or help form that the display still holds.
     */
    public void startApp() {
        if (Display.getDisplay(this).getCurrent() != null) {
            return;
        }
        //Create commands
        quitCommand = new Command("Quit", Command.EXIT, 1);
        helpCommand = new Command("Help", Command.HELP, 2);
        // Back is the only command on the help form, so it is the sole way back to the game.
        backCommand = new Command("Back", Command.SCREEN, 1);
        
        //Setup the screens
        display = Display.getDisplay(this);
        gameScreen =  new Hangman(display);
        gameScreen.addCommand(quitCommand);
        gameScreen.addCommand(helpCommand);
        gameScreen.setCommandListener(this);

        //Setup the help form and assign it commands and a command listener
        helpForm = new Form("Help");
        helpForm.append("Hangman DX \n");
        helpForm.append("\n");
        helpForm.append("Try to guess the words in less than 6 guesses. \n");
        helpForm.append("Use 2 and 8 to scroll the alphabet. \n");
        helpForm.append("Press 5 to make a guess. \n");
        helpForm.append("\t Enjoy. \n");
        helpForm.append(" \n");
        helpForm.append("hangman-dx.example");
        helpForm.addCommand(backCommand);
        helpForm.setCommandListener(this);

        //Display the game
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Both screens send their commands here; any other command is ignored.
     */
    public void commandAction(Command command, Displayable displayable) {
        //Exit code called.
        if (command.equals(quitCommand)) {
            // The platform does not call destroyApp after notifyDestroyed, so it is called here
            // first.
            destroyApp(false);
            notifyDestroyed();
        }
        
        //Help form code called.
        else if (command.equals(helpCommand)){
            Display.getDisplay(this).setCurrent(helpForm);
        }

        //Back to game code called.
        else if (command.equals(backCommand)){
            Display.getDisplay(this).setCurrent(gameScreen);
        }
    }

}
