/*
 * Drives the HangmanDX MIDlet in a headless MicroEmulator with key presses and commands, and
 * checks the result by reading static fields of Hangman and HangmanDX through reflection. The
 * tests run in name order on one emulator and share the game's static state, so each test starts
 * from the screen the test before left, and a test run alone will not find its starting screen.
 * Each press ends with sync, so the checks that follow see the state after the key has been
 * handled. The guess, win and missSixTimes helpers build whole rounds out of single presses.
 * Because the record store is file-backed under a fresh temporary user.home, the stored high score
 * can be read back and checked across a restart.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The jobs of the game, played in MicroEmulator as a player plays them: one phone for the class,
 * each test going on from the screen that the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HangmanDXTest {
    /**
     * Character codes of the number keys, for example 49 is '1'.
     */
    private static final int KEY_1 = 49, KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56;
    /**
     * POUND is 35, the code of '#'; the negative values are the codes these tests send for the
     * four directions and fire.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, POUND = 35;
    /**
     * Headless arguments: a file-backed record store, classes from the system class loader, and
     * HangmanDX as the MIDlet to run.
     */
    private static final String[] PHONE = {"--rms", "file", "--appclassloader", "system", "HangmanDX"};
    /**
     * Read once after start-up and used by inList and the word check.
     */
    private static String[][] wordLists;

    @BeforeClass
    public static void startPhone() throws Exception {
        // The file record store lives under user.home, so each run starts with no high score.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        // The MIDlet comes up asynchronously, so the wait polls until the current screen is a
        // Hangman canvas.
        Headless.main(PHONE);
        waitFor(() -> access() != null && access().getCurrent() instanceof Hangman);
        wordLists = (String[][]) game("wordLists");
    }

    @Test
    public void job1StartShowsTitle() throws Exception {
        // States as these tests use them: 0 title, 1 round, 2 game over, 3 category select.
        assertEquals(0, game("state"));
        assertNotNull(game("titleImage"));
        assertEquals(0, game("highScore"));
        // "DX" fades in: the fade counter rises with the game loop.
        waitFor(() -> (Integer) game("direction") > 3);
    }

    @Test
    public void job2AnyKeyLoadsImagesThenCategorySelect() throws Exception {
        // POUND stands for any key; images load before state 3, so the test waits rather than
        // checking at once.
        press(POUND);
        waitFor(() -> game("state").equals(3));
        for (String image : new String[] {"gallowsImage", "headImage", "bodyImage", "leftArmImage",
                "rightArmImage", "leftLegImage", "rightLegImage", "categoryImage", "gameOverImage"}) {
            assertNotNull(image, game(image));
        }
        assertEquals("Films", category());
    }

    @Test
    public void job3CategoriesWrapLuckyDipDrawsFromAnyListSelectStartsARound() throws Exception {
        // Each step key, back and forward, wraps at both ends of the twelve categories.
        int[][] steps = {{UP, DOWN}, {KEY_4, KEY_8}, {LEFT, RIGHT}, {KEY_2, KEY_6}};
        // Back from Films, the first category, wraps to Lucky Dip, the last, and forward wraps
        // back to Films.
        for (int[] backAndForward : steps) {
            press(backAndForward[0]);
            assertEquals("Lucky Dip", category());
            press(backAndForward[1]);
            assertEquals("Films", category());
        }
        press(UP);
        assertEquals("Lucky Dip", category());
        // Lucky Dip draws from more than one list: rounds are lost until no list holds every word.
        List<Integer> listsOfAllWords = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        // Lists 0 to 10 start as candidates, and each drawn word removes every list that lacks it;
        // the 30-round cap bounds the loop, and the assertion after it fails if lists remain.
        for (int round = 0; round < 30 && !listsOfAllWords.isEmpty(); round++) {
            press(KEY_5);
            String drawn = word();
            listsOfAllWords.removeIf(list -> !inList(list, drawn));
            missSixTimes();
            // The first KEY_5 after the lost round shows game over, and the second returns to
            // category select with Lucky Dip still chosen.
            press(KEY_5);
            press(KEY_5);
        }
        assertTrue(listsOfAllWords.isEmpty());
        assertEquals("Lucky Dip", category());
        // Three steps forward go Lucky Dip, Films, index 1, then Books at index 2, which is why
        // the word must come from list 2.
        press(KEY_8);
        press(KEY_8);
        press(KEY_8);
        assertEquals("Books", category());
        press(FIRE);
        assertEquals(1, game("state"));
        assertTrue(inList(2, word()));
        // A new round hides each letter as '-' and shows each space as '/'.
        for (int i = 0; i < word().length(); i++) {
            assertEquals(word().charAt(i) == ' ' ? '/' : '-', revealed()[i]);
        }
    }

    @Test
    public void job4CursorMovesAndGuessesLetters() throws Exception {
        assertEquals('A', cursor());
        press(LEFT);
        assertEquals('Z', cursor());
        press(KEY_6);
        assertEquals('A', cursor());

        boolean inWord = word().indexOf('A') >= 0;
        press(KEY_5);
        // Only a letter absent from the word adds a miss.
        assertEquals(inWord ? 0 : 1, game("wrongCount"));
        for (int i = 0; i < word().length(); i++) {
            assertEquals(word().charAt(i) == 'A', revealed()[i] == 'A');
        }
        // The cursor leaves the guessed letter and steps over it both ways.
        assertEquals('B', cursor());
        press(KEY_2);
        // From B, one step back skips the guessed A and wraps to Z.
        assertEquals('Z', cursor());
        press(KEY_8);
        assertEquals('B', cursor());

        // A key with no meaning changes nothing.
        char[] shown = revealed();
        press(KEY_1);
        assertEquals('B', cursor());
        assertArrayEquals(shown, revealed());
        assertEquals(inWord ? 0 : 1, game("wrongCount"));

        // A held step key repeats after about 0.6 s and, like a press, steps over a guessed letter.
        press(KEY_8);
        // The cursor is now on C; KEY_2 is held down for 1.2 s while every sample checks that the
        // cursor rests on a letter marked 1 in letterAvailable.
        access().keyPressed(KEY_2);
        for (long end = System.currentTimeMillis() + 1200; System.currentTimeMillis() < end; Thread.sleep(10)) {
            assertEquals("cursor on a guessed letter", 1, ((int[]) game("letterAvailable"))[(Integer) game("letterIndex")]);
        }
        access().keyReleased(KEY_2);
        sync();
        // One step back from C gives B and the next skips A to Z, so a letter strictly between
        // them needs at least two repeats.
        assertTrue("held key repeated", cursor() > 'B' && cursor() < 'Z');
    }

    @Test
    public void job5WinScoresAndNextWordKeepsScore() throws Exception {
        // Two wins in a row: score counts the wins, and highScore follows it upward.
        for (int round = 1; round <= 2; round++) {
            win();
            assertEquals(1, game("roundResult"));
            assertEquals(round, game("score"));
            // After a win, KEY_5 starts a fresh word from the same list and clears roundResult.
            press(KEY_5);
            assertEquals(1, game("state"));
            assertEquals(0, game("roundResult"));
            assertEquals(round, game("score"));
            assertEquals(round, game("highScore"));
            assertTrue(inList(2, word()));
        }
    }

    @Test
    public void job6SixthMissShowsWordThenGameOverThenCategories() throws Exception {
        missSixTimes();
        assertEquals(2, game("roundResult"));
        // After the sixth miss the whole word is shown, with spaces as '/'.
        assertEquals(word().replace(' ', '/'), new String(revealed()));

        // Game over keeps the score, and leaving it resets the score to 0 but keeps the chosen
        // category.
        press(KEY_5);
        assertEquals(2, game("state"));
        assertEquals(2, game("score"));
        assertEquals(2, game("highScore"));
        press(KEY_5);
        assertEquals(3, game("state"));
        assertEquals(0, game("score"));
        assertEquals("Books", category());
    }

    @Test
    public void job7HighScoreIsOneRecordThatALowerScoreLeaves() throws Exception {
        // The record already holds 2 from the earlier wins.
        assertEquals(2, storedHighScore());
        // A round won with score 1, below the high score of 2, leaves the record as it was.
        press(KEY_5);
        win();
        assertEquals(1, game("score"));
        // KEY_5 after the win starts the next word, so job8 begins inside a round.
        press(KEY_5);
        assertEquals(2, game("highScore"));
        assertEquals(2, storedHighScore());
    }

    @Test
    public void job8HelpAndBackReturnToTheGameAsItWas() throws Exception {
        // Commands are sent straight to commandAction with their screen instead of through soft
        // keys.
        Object gameScreen = midlet("gameScreen");
        String shown = new String(revealed());
        command("helpCommand", gameScreen);
        waitFor(() -> access().getCurrent() instanceof Form);
        assertEquals("Help", ((Form) access().getCurrent()).getTitle());
        command("backCommand", access().getCurrent());
        waitFor(() -> access().getCurrent() == gameScreen);
        assertEquals(1, game("state"));
        assertEquals(shown, new String(revealed()));

        // A pause, as for a call, and the resume go on with the same round.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        sync();
        // The resume must reuse the same screen object, not build a new game.
        assertEquals(gameScreen, midlet("gameScreen"));
        assertEquals(gameScreen, access().getCurrent());
        assertEquals(shown, new String(revealed()));
    }

    @Test
    public void job9QuitEndsTheMidletAndARestartReadsTheHighScore() throws Exception {
        command("quitCommand", midlet("gameScreen"));
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof HangmanDX));

        // A restarted phone has no high score in memory: only the record store has it.
        field(Hangman.class, "highScore").set(null, 0);
        Headless.main(PHONE);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof HangmanDX);
        waitFor(() -> game("highScore").equals(2));
        // Keeps the store folders under .microemulator that hold a HIGH_SCORE.rs file; exactly one
        // must exist.
        File[] stores = new File(System.getProperty("user.home"), ".microemulator").listFiles(
                (dir, name) -> new File(dir, name + "/HIGH_SCORE.rs").isFile());
        assertEquals(1, stores.length);
    }

    @Test
    public void wordsHoldOnlyLettersAndSpacesSoEachCanBeWon() throws Exception {
        for (String[] list : wordLists) {
            for (String word : list) {
                // One to 50 letters of either case or spaces; inList upper-cases entries before
                // comparing, and win guesses only the letters hidden as '-'.
                assertTrue(word, word.matches("[A-Za-z ]{1,50}"));
            }
        }
    }

    private static DisplayAccess access() {
        // Null until a MIDlet is running, which the start-up wait has to tolerate.
        return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the phone has handled every event sent before. */
    private static void sync() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The callSerially task runs after the events already queued, so the latch opens only
        // then; after 5 s the test fails.
        access().getDisplay().callSerially(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s; an exception from the condition ends the wait at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static void press(int key) throws Exception {
        // The release right after the press keeps the held-key repeat from starting.
        access().keyPressed(key);
        access().keyReleased(key);
        sync();
    }

    private static void command(String name, Object screen) throws Exception {
        // The name must be a static Command field of HangmanDX.
        access().commandAction((Command) midlet(name), (javax.microedition.lcdui.Displayable) screen);
        sync();
    }

    /** Guesses each letter of the word still hidden. */
    private static void win() throws Exception {
        // Both are read again at each step, because a guess reveals every copy of its letter and
        // later copies are then no longer '-'.
        for (int i = 0; i < word().length(); i++) {
            if (revealed()[i] == '-') {
                guess(word().charAt(i));
            }
        }
    }

    /** Guesses six letters that are not in the word; the round goes on until the sixth. */
    private static void missSixTimes() throws Exception {
        char letter = 'A';
        for (int miss = 1; miss <= 6; miss++) {
            assertEquals(0, game("roundResult"));
            // Letters in the word are skipped, and the letter++ after the guess keeps any letter
            // from being guessed twice.
            while (word().indexOf(letter) >= 0) {
                letter++;
            }
            guess(letter++);
            assertEquals(miss, game("wrongCount"));
        }
    }

    /** Steps the cursor forward to the letter, then selects it. */
    private static void guess(char letter) throws Exception {
        int steps = 0;
        while (cursor() != letter) {
            // 26 steps is one full turn of the alphabet; a letter already guessed is stepped over,
            // so asking for one fails here.
            assertTrue("cursor reaches " + letter, ++steps <= 26);
            press(KEY_8);
        }
        press(KEY_5);
    }

    private static Object game(String name) throws Exception {
        // Only static fields can be read this way, since get receives null.
        return read(Hangman.class, name);
    }

    private static Object midlet(String name) throws Exception {
        return read(HangmanDX.class, name);
    }

    private static Object read(Class<?> type, String name) throws Exception {
        return field(type, name).get(null);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static String word() throws Exception {
        return (String) game("word");
    }

    private static char[] revealed() throws Exception {
        // The buffer may be longer than the word, so it is cut to the word's length; the copy also
        // gives job4 a snapshot to compare against.
        return Arrays.copyOf((char[]) game("revealed"), word().length());
    }

    private static char cursor() throws Exception {
        return ((char[]) game("alphabet"))[(Integer) game("letterIndex")];
    }

    private static String category() throws Exception {
        return ((String[]) game("categories"))[(Integer) game("categoryIndex")];
    }

    private static boolean inList(int list, String word) {
        for (String entry : wordLists[list]) {
            // Entries are upper-cased before comparing because the game holds its word in upper
            // case.
            if (entry.toUpperCase().equals(word)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the high score record as the game wrote it: the store must hold that one record. */
    private static int storedHighScore() throws Exception {
        // With false the store is not created, so opening throws if the game never saved a score.
        RecordStore store = RecordStore.openRecordStore("HIGH_SCORE", false);
        try {
            assertEquals(1, store.getNumRecords());
            // Record 1 is read as one big-endian int, the same layout DataInputStream.readInt
            // expects.
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
        } finally {
            // The store is closed even when the record-count assertion fails.
            store.closeRecordStore();
        }
    }
}
