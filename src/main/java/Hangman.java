/*
 * Runs a hangman game on a MIDP canvas. A background thread ticks every 125 ms to animate the
 * title, load the images and repeat cursor moves while a key is held. Key events drive the screen
 * state machine and the guessing rules, and paint draws whichever screen the state selects. All
 * game data sits in static fields that the tick thread, the key handlers and paint share without
 * locking. startNewGame picks and masks a word and rereads the high score, which is kept as one
 * int in a record store called HIGH_SCORE.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The class is both the canvas that is drawn and the Runnable for its own tick thread, which the
 * constructor starts. Every field is static, so the whole game state belongs to the class rather
 * than to one instance.
 */
class Hangman extends Canvas implements Runnable {
    private static Display display;
    /**
     * When this is null, paint draws straight onto the Graphics it is given; when it is set, paint
     * draws into this image and then copies it to the screen.
     */
    private static Image buffer;

    // 0 = title, 1 = playing, 2 = game over, 3 = category select, 4 = loading
    private static int state = 0;
    /**
     * Cursor into alphabet, kept in 0..25; every move wraps from Z back to A and from A back to Z.
     */
    private static int letterIndex;
    /**
     * Index i holds the i-th capital letter, so letterIndex maps straight to a char that can be
     * compared against the upper-cased word.
     */
    private static char[] alphabet = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M'
            , 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
            'X', 'Y', 'Z'};
    /**
     * 1 marks a letter not yet guessed this round and 0 one already used; startNewGame sets all 26
     * back to 1, and every cursor loop skips entries that hold 0.
     */
    private static int[] letterAvailable = new int[26];

    /**
     * Misses in the current round; each value from 1 to 6 adds one body part in paint, and
     * reaching 6 loses the round.
     */
    private static int wrongCount;
    /**
     * Serves two screens: on the title it counts up from 0 to 25 to fade the title text in, and
     * during play it holds the cursor step, -1, 0 or +1.
     */
    private static int direction = 0;
    private static int moveTimer;

    /**
     * Rounds won in a row; a win keeps it and only leaving the game-over screen sets it back to 0.
     * It is also added to the random seed.
     */
    private static int score = 0;
    private static Random rng;
    /**
     * The current answer, always upper case; spaces are kept and shown as separators rather than
     * guessed.
     */
    private static String word = "";
    /**
     * One mask character per position of word: '-' for a letter still hidden, '/' for a space, or
     * the letter once found. Only the first word.length() entries are used, and the array holds
     * 50, so every word must be at most 50 characters long.
     */
    private static char[] revealed = new char[50];
    /**
     * Rebuilt by each paint in the playing state from the used part of revealed.
     */
    private static String shownWord;

    /**
     * 0 while the round is being played, 1 after a win and 2 after a loss; it chooses what paint
     * shows under the score and what the next key press does.
     */
    private static int roundResult = 0;

    /**
     * Loaded in the constructor and set to null once the game images start loading, because the
     * title screen is not entered again.
     */
    private static Image titleImage;
    private static Image categoryImage;
    /**
     * This image and the rest below are loaded together by the tick thread while state is 4.
     */
    private static Image gallowsImage;
    private static Image headImage;
    private static Image bodyImage;
    private static Image leftArmImage;
    private static Image rightArmImage;
    private static Image leftLegImage;
    private static Image rightLegImage;
    /**
     * May stay null if loading fails; paint then draws a text message in its place, as it does for
     * categoryImage.
     */
    private static Image gameOverImage;

    /**
     * Index into categories and, for 0 to 10, into wordLists; 11 selects a random list for each
     * word.
     */
    private static int categoryIndex = 0;

    /**
     * Twelve labels; the first eleven are in the same order as the rows of wordLists, and the last
     * one has no row of its own.
     */
    private static final String[] categories = {"Films", "Countries", "Books", "Bands", "Animals", "Pastimes", "Cities", "Computer Games", "Food", "Actors", "Actresses", "Lucky Dip"};
    /**
     * Reloaded from the record store by every startNewGame and raised in keyPressed when a
     * finished round beats it.
     */
    private static int highScore;
    /**
     * Used only to measure word width in startNewGame; it matches the medium bold monospace font
     * paint uses to draw the word, so the fit check measures what is drawn.
     */
    private static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);



    /**
     * Eleven word lists, one per category label before the last. Entries are mixed case and are
     * upper-cased when picked; a space separates the words of an entry and is masked as '/' so it
     * never has to be guessed.
     */
    private static String[][] wordLists = {{"GOLDFINGER", "TOMBSTONE", "PREDATOR", "JAWS", "KING KONG", "WILLOW", "CASABLANCA", "SCARFACE", "TOY STORY", "WEST WORLD", "LABYRINTH", "LEGEND", "DAS BOOT", "CONTACT", "THE WIZARD OF OZ", "TIMELINE", "TWELVE MONKEYS", "ROB ROY", "EASY RIDER", "FIGHT CLUB",
            "GLADIATOR", "GREASE", "STAR WARS", "MAGNOLIA", "THE MATRIX", "THE MUMMY", "PLATOON", "THE PERFECT STORM", "DESPERADO", "ROCKY", "SHREK", "SIGNS", "TAXI DRIVER", "THE THING", "TRON", "VERTIGO", "PYSCHO", "TWISTERS", "GHOSTBUSTERS", "CASINO", "TOTAL RECALL", "OVERBOARD", "THE GREEN MILE",
            "X MEN", "BLADE", "THE DISH", "HIGHLANDER", "THREE KINGS", "UNFORGIVEN", "HACKERS", "THUNDERBALL", "POINT BREAK", "BULLITT", "DEAD CALM", "FREE WILLY", "HIGH FIDELITY", "THE LOST BOYS", "TRAINSPOTTING", "SHALLOW GRAVE", "GET CARTER", "HEAT", "LEON", "MAD MAX", "OUTBREAK", "PAYBACK", "SPHERE", "SHAFT", "THE SHINING", "SPACE JAM", "TRUE CRIME", "FARGO", "UNDER SIEGE", "CRASH", "ANNIE HALL", "BIG", "BLADE RUNNER", "DARK STAR", "DELIVERANCE", "THE PIANO", "SPARTACUS", "EVOLUTION", "TOP GUN", "THE HULK", "ALADDIN", "THE BEACH", "UNDERWORLD", "ARMAGGEDON", "ED TV", "BANDITS", "THE RING", "ROBOCOP", "THE FULL MONTY", "ABOUT A BOY", "MYSTERY MEN", "HOLLOW MAN", "DOGMA", "SHALLOW HAL", "THE MASK", "STRIPTEASE", "ALFIE", "TRUE LIES", "CLERKS", "COCKTAIL", "ICE AGE", "MALLRATS", "RAGING BULL", "DIRTY HARRY", "PITCH BLACK", "THE GODFATHER", "PATTON", "CHINATOWN", "DAYS OF THUNDER", "GO", "EVIL DEAD", "AIRPLANE", "PARENTHOOD", "ZOOLANDER", "HOME ALONE", "BIG DADDY", "THE HOURS", "HALLOWEEN", "AKIRA", "VAMPIRES", "FLASHDANCE", "JFK", "CON AIR", "FROM HELL", "MULAN", "BAD BOYS", "SCANNERS", "DUMBO", "MOBY DICK", "THE BIRDS", "GHOST IN THE SHELL", "BAMBI", "SCARY MOVIE", "SEABISCUIT", "SPACE BALLS", "SLEEPER", "GOODFELLAS", "STARMAN", "THE USUAL SUSPECTS", "JACKIE BROWN", "BIG TROUBLE IN LITTLE CHINA", "SEVEN", "ALIENS", "JURASSIC PARK", "THE FIFTH ELEMENT", "THE X FILES", "BABE", "THE ABYSS", "THE ROCK", "STRANGE DAYS", "MEN IN BLACK", "BRAVEHEART", "BEVERLY HILLS COP", "THE SHAWSHANK REDEMPTION", "FORREST GUMP", "GODZILLA", "WAYNES WORLD", "THE GOONIES", "STARGATE", "CONAN THE BARBARIAN", "GREMLINS", "SUPERMAN", "STARSHIP TROOPERS", "THE LONG KISS GOODNIGHT", "HOOK", "A NIGHTMARE ON ELM STREET", "ALIEN", "THE PROFESSIONAL", "INTERVIEW WITH THE VAMPIRE", "A CHRISTMAS STORY", "ET", "FULL METAL JACKET", "FALLING DOWN", "STATE OF GRACE", "THE UNTOUCHABLES", "BOUND", "THE TERMINATOR", "ARMY OF DARKNESS", "DIE HARD", "DRACULA", "THE RIGHT STUFF", "FACE OFF", "RUSH", "WALL STREET", "MORTAL KOMBAT", "NATURAL BORN KILLERS", "CLIFFHANGER", "JUDGE DREDD", "BOYZ N THE HOOD", "TITANIC", "ACE VENTURA", "HARD BOILED", "A BETTER TOMORROW", "THE WAR OF THE ROSES", "BEN HUR", "THE FIRM", "SAVING PRIVATE RYAN", "WARGAMES", "DR STRANGELOVE", "ARMAGEDDON", "INDEPENDENCE DAY", "BREAKFAST AT TIFFANYS", "MISERY", "AMADEUS", "CASUALTIES OF WAR", "EDWARD SCISSORHANDS", "KALIFORNIA", "SHOWGIRLS", "CITIZEN KANE", "DUNE", "MY COUSIN VINNY", "GETTYSBURG", "TO DIE FOR", "SPEED", "SLEEPING WITH THE ENEMY", "THE PELICAN BRIEF", "PRETTY WOMAN", "MY BEST FRIENDS WEDDING", "STEPMOM", "NOTTING HILL", "ERIN BROCKOVICH", "THE FRENCH CONNECTION", "DEAD ALIVE", "THE LAST HOUSE ON THE LEFT", "GOOD MORNING VIETNAM", "THE TEXAS CHAINSAW MASSACRE", "KILLER KLOWNS FROM OUTER SPACE", "LEPRECHAUN", "BEETLEJUICE", "ONCE UPON A TIME IN AMERICA", "THE PUNISHER", "THE ELEPHANT MAN", "SERPICO", "AMERICAN PSYCHO", "A FEW GOOD MEN", "ANTITRUST", "CRUEL INTENTIONS", "BACK TO THE FUTURE", "ENEMY AT THE GATES", "PLANET OF THE APES", "RED PLANET", "SWORDFISH", "THE TIME MACHINE", "TRAINING DAY", "TIME BANDITS", "MY GIRL", "THERES SOMETHING ABOUT MARY", "EVENT HORIZON", "ANIMAL FARM", "EQUILIBRIUM", "THE WEDDING SINGER", "BRIDGET JONES DAIRY", "CARRIE", "PEEPING TOM", "BRAZIL", "DONNIE DARKO", "MANHUNTER", "THE WICKER MAN", "POINT BLANK", "THE FISHER KING", "THE NAKED GUN", "ANALYZE THAT", "BRUCE ALMIGHTY", "THE CORE", "THE FUGITIVE", "NORTH BY NORTHWEST", "STRANGERS ON A TRAIN", "TEEN WOLF", "THE RUNNING MAN", "SATURDAY NIGHT FEVER", "THE SIEGE", "BROKEN ARROW", "RAIN MAN", "MARATHON MAN", "APOCALYPSE NOW", "GI JANE", "DAREDEVIL", "TOMB RAIDER", "DUMB AND DUMBER", "THE GRINCH", "DANCES WITH WOLVES", "RESIDENT EVIL", "THE ITALIAN JOB", "DREAMCATCHER", "THE PINK PANTHER", "SPY KIDS", "AMERICAN BEAUTY", "FIELD OF DREAMS", "CHICKEN RUN", "LA CONFIDENTIAL", "MINORITY REPORT", "MONSTERS INC", "MOULIN ROUGE", "OUT OF SIGHT", "PULP FICTION", "SINGIN IN THE RAIN", "THE SIXTH SENSE", "UNBREAKABLE", "STAND BY ME", "THIS IS SPINAL TAP", "THE WILD BUNCH", "WITHNAIL AND I"},
            {"Afghanistan", "Albania", "Algeria", "Argentina", "Australia", "Austria", "Bahrain", "Bangladesh", "Belgium", "Bermuda", "Botswana", "Brazil", "Bulgaria", "Cambodia", "Cameroon", "Canada", "Chile", "China", "Colombia", "Congo", "Costa Rica", "Cuba", "Cyprus", "Czechoslovakia", "Denmark", "Ecuador", "Egypt", "Ethiopa", "Fiji", "Finland", "France", "Gambia", "Germany", "Ghana", "Gibralta", "Greece", "Guyana", "Holland", "Hungary", "India", "Indonesia", "Iran", "Iraq", "Italy", "Ivory Coast", "Jamaica", "Japan", "Kenya", "Kuwait", "Lebanon", "Luxembourg", "Malaysia", "Mexico", "Morocco", "Mongolia", "Myanmar", "Nepal", "Netherlands", "New Zealand", "Nigeria", "North Korea", "Norway", "Pakistan", "Panama", "Peru", "Phillippines", "Poland", "Portugal", "Rumania", "Russia", "Saudi Arabia", "South Africa", "South Korea", "South Yemen", "Spain", "Sri Lanka", "Sudan", "Sweden", "Switzerland", "Syria", "Taiwan", "Tanzania", "Thailand", "Tunisia", "Turkey", "Uganda", "Uruguay", "USA", "USSR", "Venezuela", "Vietnam", "West Indies", "Yemen", "Yugoslavia", "Zaire", "Zambia", "Scotland", "England", "Ireland", "Wales", "Zimbabwe", "Greenland", "Iceland", "Tibet", "Georgia", "Israel", "Jordan", "Haiti"},
            {"Llife of pi", "carrie", "moby dick", "rainbow six", "i robot", "the hobbit", "wuthering heights", "huckleberry finn", "different seasons", "guards guards", "going solo", "the jungle book", "robinson crusoe", "pride and prejudice", "animal farm", "catcher in the rye", "filth", "casino royale", "northern lights", "of mice and men", "lord of the flies", "an ideal husband", "the crow road", "to the lighthouse", "the waves", "the great gatsby", "heart of darkness", "enduring love", "the old man and the sea", "a farewell to arms", "sunset song", "the grapes of wrath", "the blind assassin", "for whom the bell tolls", "ulysses", "the satanic verses", "our man in havana", "a passage to india", "the portrait of a lady", "man and boy", "the turn of the screw", "neuromancer", "the star of the sea", "the far side of the world", "white teeth", "birdsong", "ghostwritten", "dark winter", "tulip fever", "the bfg", "the witches", "matilda", "just so stories", "the stand", "dune", "cujo", "misery", "pet sematary", "ivanhoe", "eaters of the dead", "blood and gold", "hollywood wives", "death on the nile", "red rabbit", "debt of honour", "executive orders", "the colour of magic", "the light fantastic", "a tale of two cities", "great expectations", "oliver twist", "david copperfield", "paddy clarke ha ha ha", "the van", "the commitments", "a star called henry", "fever pitch", "how to be good", "the white lady", "the moonstone", "the wasp factory", "treasure island", "war of the worlds", "children of dune", "the chamber", "a town called alice", "the cat in the hat", "back home", "goodnight mr tom", "beowulf", "black beauty", "caesar and cleopatra", "call of the wild", "camille", "catriona", "kidnapped", "chance", "the water babies", "the railway children", "emma", "crime and punishment", "war and peace", "day of the triffids", "don quixote", "dracula", "the desperate journey", "faust", "frankenstein", "the secret garden", "hard times", "helen of troy", "the iliad", "jude the obscure", "kim", "the legacy of cain", "the mad king", "the magic shop", "maid marian", "the portrait of a lady", "the scarlet letter", "the scarlet pimpernel", "the secret agent", "swiss family robinson", "tarzan of the apes", "the silver chair", "wind in the willows"},
            {"ASH", "FEEDER", "NIRVANA", "THE BEATLES", "IDLEWILD", "DEEP PURPLE", "IRON MAIDEN", "COLD PLAY", "EVERCLEAR", "RADIOHEAD", "SMASHING PUMPKINS", "KORN", "RUN DMC", "ELASTICA", "BLUR", "OASIS", "FOO FIGHTERS", "BEASTIE BOYS", "QUEEN", "BLONDIE", "SEX PISTOLS", "BAD RELIGION", "THE CLASH", "THE CURE", "THE SMITHS", "THE EAGLES", "EURTHYMICS", "GREEN DAY", "MADNESS", "METALLICA", "GOO GOO DOLLS", "KRAFTWERK", "NEW ORDER", "JOY DIVISION", "THE MONKEES", "THE PIXIES", "THE VERVE", "TRAVIS", "STEREOPHONICS", "WEEZER", "WHITE STRIPES", "SLIPKNOT", "EELS", "OFFSPRING", "REEL BIG FISH", "NINE INCH NAILS", "ERASURE", "SOFT CELL", "SEMISONIC", "THE JAMM", "THE CORRS", "LED ZEPPELIN", "BIG LIZZIE", "TALKING HEADS", "THE BEAUTIFUL SOUTH", "THE STROKES", "GORILLAZ", "THE CORAL", "FAITHLESS", "THE STONE ROSES", "CAST", "TOOL", "REM", "RANCID", "THE PRODIGY", "AIR", "DAFT PUNK", "THE SHADOWS", "THE WHO", "NAPALM DEATH", "TERRORVISION", "PLACEBO", "PULP", "SUPERGRASS", "THE WANNADIES", "OCEAN COLOUR SCENE", "REEF", "MANSUN", "PRIMAL SCREAM", "DEPECHE MODE", "FAITH NO MORE", "SONIC YOUTH", "THE WILDHEARTS", "BUSH", "SYMPOSIUM", "SUEDE", "PAVEMENT", "SLEEPER", "CREAM", "SIMPLY RED", "SIMPLE HEADS", "MIDNIGHT OIL", "MOTORHEAD", "THE DANDY WARHOLS", "THE BANGLES", "RAMMSTEIN", "INXS", "THE DOORS", "MORCHEEBA", "SPIN DOCTORS", "MUSE", "PITCHSHIFTER", "AEROSMITH", "JUDAS PRIEST", "ALICE IN CHAINS", "PANTERA", "SEPULTURA", "BLACK SABBATH", "THE HIVES", "THE VINES"},
            {"Alligator", "Ant", "Anteater", "Antelope", "Ape", "Armadillo", "Asp", "Ass", "Baboon", "Badger", "Bat", "Bear", "Beaver", "Boar", "Bush Baby", "Camel", "Canary", "Cat", "Cheetah", "Chicken", "Chimpanzee", "Chinchilla", "Chipmunk", "Cow", "Cobra", "Coyote", "Crab", "Crocodile", "Deer", "Dog", "Dolphin", "Donkey", "Duck", "Eagle", "Elephant", "Falcon", "Ferret", "Flamingo", "Fox", "Frog", "Gazelle", "Gerbil", "Goat", "Giraffe", "Goose", "Gopher", "Gorilla", "Guinea Pig", "Hamster", "Hare", "Hawk", "Hedgehog", "Hen", "Hippo", "Horse", "Hyena", "Jackal", "Kangaroo", "Koala", "Leopard", "Lion", "Lizard", "Llama", "Lynx", "Mole", "Moose", "Monkey", "Mouse", "Mule", "Osprey", "Ostritch", "Otter", "Panda", "Panther", "Parrot", "Pelican", "Penguin", "Pig", "Polar Bear", "Polecat", "Porcupine", "Puma", "Rabbit", "Rat", "Reindeer", "Rhino", "Seal", "Shark", "Sheep", "Sloth", "Snake", "Sparrow", "Squirrel", "Tapir", "Toad", "Tiger", "Tortoise", "Turtle", "Walrus", "Wart Hog", "Whale", "Wildebeest", "Wolf", "Zebra"},
            {"Aikido", "Archery", "Arm Wrestling", "Backgammon", "Badminton", "Baseball", "Basket Ball", "Billiards", "Bingo", "Bird Watching", "Blackjack", "Bobsledding", "Bowling", "Boxing", "Bridge", "Camping", "Canoeing", "Caravaning", "Charades", "Checkers", "Chess", "Chinese Checkers", "Chinese Chess", "Computer Games", "Crickets", "Croquet", "Cycling", "Dancing", "Darts", "Decathlon", "Discus", "Diving", "Dog Racing", "Dominoes", "Fencing", "Fishing", "Flying", "Flying Kites", "Football", "Frisbee", "Gambling", "Gliding", "Go", "Go karting", "Golf", "Gymnastics", "Hang Gliding", "High Jump", "Hockey", "Horse Racing", "Horse Riding", "Hot Air Ballooning", "Hunting", "Hurdles", "Ice Hockey", "Ice Skating", "Javelin", "Jogging", "Judo", "Jujitsu", "Karate", "Kendo", "Kung Fu", "Lacrosse", "Long Jump", "Lottery", "Mah Jong", "Marathon", "Marbles", "Monopoly", "Motorbike racing", "Mountaineering", "Netball", "Parachuting", "Pinball", "Poker", "Polo", "Reversi", "Rock Climbing", "Rodeo", "Roller Skating", "Roulette", "Rowing", "Rugby", "Running", "Sailing", "Scrabble", "Skateboarding", "Skating", "Skiing", "Skipping", "Sky Diving", "Shooting", "Snorkeling", "Soccer", "Solitaire", "Sprinting", "Squash", "Sumo Wrestling", "Surfing", "Swimming", "Table Tennis", "Tae Kwon Do", "Tai Chi", "Tennis", "Trampoline", "Trekking", "Tug of War", "Video Games", "Volleyball", "Water Polo", "Weight Lifting", "Windsurfing", "Wrestling", "Yachting"},
            {"Accra", "Addis Ababa", "Adelaide", "Aden", "Alexandria", "Algiers", "Amsterdam", "Ankara", "Athens", "Auckland", "Baghdad", "Bahrain", "Baltimore", "Bandung", "Bangkok", "Beijing", "Beirut", "Belgrade", "Berlin", "Berne", "Bogota", "Bombay", "Bonn", "Boston", "Brazzaville", "Brisbane", "Brussels", "Bucharest", "Budapest", "Buenos Aires", "Cairo", "Calcutta", "Canberra", "Caracas", "Cassablanca", "Chicago", "Chongqing", "Cologne", "Colombo", "Copenhagen", "Dacca", "Dallas", "Damascus", "Darwin", "Delhi", "Detroit", "Dhahran", "Dublin", "Entebbe", "Frankfurt", "Geneva", "Georgetown", "Guangzhou", "Hamburg", "Hanoi", "Havanno", "Helsinki", "Hobart", "Hong Kong", "Honolulu", "Houston", "Islamabad", "Istanbul", "Jakarta", "Jeddah", "Kabul", "Karachi", "Katmandu", "Khartoum", "Kingston", "Kinshasa", "Kuala Lumpur", "Kuwait", "Kyoto", "Lagos", "Lahore", "Leningrad", "Lima", "Lisbon", "London", "Los Angeles", "Lusaka", "Madras", "Madrid", "Malta", "Manila", "Mauritius", "Melbourne", "Mexico City", "Miami", "Milan", "Montevideo", "Montreal", "Moscow", "Munich", "Nairobi", "Nadi", "Naples", "New Orleans", "New York", "Nicosia", "Osaka", "Oslo", "Ottawa", "Panama City", "Paris", "Perth", "Philadelphia", "Pittsburgh", "Port Morsby", "Prague", "Pusan", "Pyongyang", "Quebec", "Rio de Janeiro", "Rome", "Rotterdam", "St Louis", "St Lucia", "St Petersburg", "San Francisco", "Santiago", "Sao Paulo", "Seoul", "Seychelles", "Shanghai", "Shenyang", "Singapore", "Sofia", "Stockholm", "Suez", "Sydney", "Taipei", "Tehran", "Tianjin", "Tokyo", "Toronto", "Tunis", "Trinidad", "Vancouver", "Vaeletta", "Vienna", "Warsaw", "Washington", "Wellington", "Winnepeg", "Wuhan", "Xian", "Yangon", "Yokohama", "Zurich", "Edinburgh"},
            {"Snake", "Pong", "Breakout", "Tetris", "Half Life", "Doom", "Quake", "Halo", "Grand Theft Auto", "Golden Axe", "Streets of Rage", "Road Rash", "Mario Kart", "Dr Mario", "Final Fantasy", "Unreal", "Duke Nukem", "Red Alert", "Deus Ex", "Everquest", "Sam and Max", "Pirates", "Sim City", "The Sims", "Far Cry", "Call of Duty", "Max Payne", "Dungeon Siege", "System Shock", "Splinter Cell", "Thief", "Silent Hill", "Resident Evil", "Warcraft", "Need for Speed", "Champ Manager", "Rainbox Six", "House of the Dead", "Virtua Cop", "Prince of Persia", "Columns", "Worms", "Jedi Outcast", "Gangsters", "Elite", "TIE Fighter", "Flight Simulator", "Civilization", "X Com", "Delta Force", "Red Faction", "Morrowind", "Fallout", "Baldurs Gate", "Age of Empires", "Theme Park", "Stronghold", "Super Mario Bros", "Super Mario World", "Street Fighter", "Mortal Kombat", "Space Invaders", "Pitfall", "Frogger", "Carmageddon", "Puzzle Bobble", "Bust a Move", "Time Crisis", "Rise of the Robots", "Alien Breed", "Cannon Fodder", "Magic Carpet", "Flashback", "Swiv", "Lemmings", "Tomb Raider", "Counter Strike", "Vice City", "Diablo", "Dungeon Master", "Alone in the Dark", "Driver", "Dead or Alive", "Outrun", "Mafia", "Midtown Madness", "Screamer", "Donkey Kong", "Missile Command", "Paper Mario", "Star Fox", "Soul Cailbur", "Columns", "Turok", "Sonic", "Zelda", "Links", "Lemmings", "Worms", "Wipeout", "Baldurs Gate"},
            {"Chips", "Potatoes", "Beans", "Pie", "Rice", "Noodles", "Pasta", "Spaghetti", "Carrot", "Peas", "Cabbage", "Lettuce", "Cucumber", "Radish", "Egg", "Bacon", "Beef", "Stew", "Pork", "Chicken", "Lamb", "Turkey", "Casserole", "Lasagne", "Ice Cream", "Cream", "Cake", "Chocolate", "Sprouts", "Cauliflower", "Curry", "Stir Fry", "Toast", "Toasties", "Soup", "Broth", "Apples", "Banana", "Pear", "Lemon", "Pastry", "Sponge", "Jam", "Marmalade", "Preserve", "Pickles", "Onions", "Spring Onion", "Leek", "Tomato", "Ketchup", "Sauce", "Banana Split", "Jelly", "Raspberry", "Strawberry", "Gooseberry", "Melon", "Watermelon", "Coconut", "Nuts", "Peanuts", "Prawns", "Shrimps", "Duck", "Venison", "Veil", "Yoghurt", "Crisps", "Cereal", "Butter", "Margarine", "Soya", "Custard", "Apple Pie", "Mango", "Juice", "Cola", "Lemonade", "Water", "Orangeade", "Cherry Cola", "Milk", "Cheese", "Bread", "Rolls", "Buns", "Doughnut", "Bagel", "Baugette", "Petit Pain", "Croissant", "Avocado", "Lime", "Squash", "Fruit", "Grapes", "Cherries", "Trout", "Salmon", "Haddock", "Fish", "Tuna", "Crab meat", "Kalamari", "Mussels", "Tea", "Coffee", "Esspresso", "Mocha", "Frappe", "Tiramisu", "Trifle", "Fudge", "Toffee", "Vinegar", "Salt", "Pepper", "Basil", "Thyme", "Tartar Sauce", "Haggis", "Sausages", "Fried egg", "Scambled eggs", "Omelette", "Popcorn", "Muesli", "Biscuits", "Cookies", "Muffin", "Eclaires", "Syrup", "Treacle", "Honey", "Parsnips", "Parsley", "Burger", "Cheese burger", "Fries", "Wedges", "Onion Rings", "Pizza", "Garlic bread", "Gerkins", "Red cabbage", "Herring", "Lobster", "Crackers", "Turnip", "Pumpkin", "Cranberry", "Mint", "Sponge cake", "Sorbet", "Orange", "Passion fruit", "Spinach", "Broccoli", "Kebab", "Sweet and Sour"},
            {"J Depp", "P Stewart", "M Caine", "M Freeman", "C Eastwood", "J Cusack", "R Loitta", "J Pesci", "E McGregor", "K Reeves", "P Swayze", "R Redford", "W Dafoe", "V Kilmer", "W Macy", "J Law", "B Pitt", "C bale", "L Neeson", "G Oldman", "R Crowe", "G Clooney", "M Damon", "S Rockwell", "S Peen", "R De Niro", "J Bridges", "J Goodman", "A Brody", "H Ledger", "E Norton", "T Hanks", "J Reno", "N Cage", "O Bloom", "E Wood", "J Travolta", "D Devito", "J Nicholson", "L Dicaprio", "M Wahlberg", "B Murray", "M Douglas", "W Smith", "T Cruise", "B Willis", "H Ford", "S Stallone", "I McKellen", "S Astin", "V Mortensen", "H Weaving", "S Bean", "C Owen", "M Gambon", "W Ferrell", "B Stiller", "O Wilson", "K Kline", "J Li", "M Gambon", "B Campbell", "J Carrey", "D Cheadle", "N Nolte", "J Phoenix", "R Phoenix", "K Bacon", "S L jackson", "C Farrell", "J Black", "M Gibson", "A Pacino", "J Broadbent", "T Curry", "A banderas", "W Harrelson", "S Martin", "B Fraser", "P Brosnan", "S Connery", "K Costner", "J Malkovich", "R Williams", "K Sutherland", "D Sutherland", "V Vaughn", "H Keitel", "G Butler", "T Sizemore", "J Cromwell", "M J Fox", "W Snipes", "S Rockwell", "A Sandler", "C Lambert", "E Bana", "D Hoffman", "G Hackman", "L Fishburne", "P Walker", "R Duvall", "T Maguire", "S Buscemi", "H Jackman", "H Grant", "R E Grant", "B Crystal", "C Lloyd", "V Diesel", "M Perry", "A Serkis", "D Aykroyd", "D Washington", "C Slater", "K Spacey", "E Hawke", "R Perlman", "B Cox", "J Goldblum", "R Harris", "M Brando", "D Hopper", "G Pearce", "R Fiennes", "J Fiennes", "B Hoskins", "E Harris", "M Palin", "J Cleese", "D Warner", "J Hannah", "C Rock", "B Gleeson", "B Reynolds", "J Cromwell", "M McConaughey", "R Liotta", "G Ribisi", "B B Thornton", "J Nesbitt", "A Hopkins", "S Green", "M Myers", "J Stewart", "J Irons", "C Gable", "J Gandolfini", "P Sellers", "H J Osment", "C Walken", "C Reeve", "C Sheen", "M Sheen", "J Wayne", "C Lee", "T Robbins", "J Bridges", "K Russell"},
            {"k Winslet", "G Anderson", "J Cusack", "M Driver", "J Aniston", "K Beckinsale", "N Portman", "J Garner", "C Zeta Jones", "J Roberts", "M Otto", "K Holmes", "A Jolie", "C Blanchett", "M Richardson", "H Hunter", "S Johansson", "J Foster", "A Paquin", "U Thurman", "C Diaz", "M Streep", "O Williams", "L Tyler", "C Fisher", "R Hayworth", "C Danes", "N Kidman", "M Ryan", "R Zellweger", "J Connelly", "T Leoni", "C Theron", "H Swank", "S Stone", "S Weaver", "S M Gellar", "W Ryder", "A Tautou", "H Berry", "C Ricci", "R Witherspoon", "J Allen", "J Stiles", "M Belluci", "J Lopez", "S Sarandon", "G Paltrow", "J Moore", "K Basinger", "K Dunst", "J Dench", "M Smith", "R Weisz", "H B Carter", "M Gyllenhaal", "D Barrymore", "E Watson", "R Russo", "J Binoche", "K Basinger", "A Huston", "G Kelly", "T Swinton", "A Judd", "K Knightley", "L Linney", "R Mitchell", "E Mendes", "S Morton", "S Bullock", "H Hunt", "L Fraser", "K Hudson", "W Goldberg", "S Hayek", "A Benning", "F McDormand", "C Forlani", "L Hamilton", "E Warren", "D Richards", "N Campbell", "C MacCormack", "A Hepburn", "F OConner", "S J Parker", "L Dern", "L Lohan", "D Keaton", "H Mirren", "B Fonda", "D Moore", "C A Moss", "J Horrocks", "D Reed", "J Biel", "M Monroe", "E Thompson", "G McFadden"}};


    /**
     * Stores the display, starts the tick thread and then loads the title image. The thread starts
     * first, so its first ticks and its startNewGame call can run while the image is still
     * loading.
     */
    Hangman(Display display) {
        Hangman.display = display;
        new Thread(this).start();
        try {
            // On an IOException the message is printed and titleImage stays null.
            titleImage = Image.createImage("/title.png");
        } catch (IOException e) {
            System.out.println("IMAGE LOAD ERROR");
        }
    }

    /**
     * Clears the screen to white, then draws one of five screens chosen by state; state is written
     * by the tick thread and the key handlers.
     */
    public void paint(Graphics graphics) {
        Graphics g = buffer == null ? graphics : buffer.getGraphics();
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0, 0, 0);
        // The medium bold monospace font is the default for every screen and the one the playing
        // screen draws the word in.
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        if (state == 0) {
            g.drawImage(titleImage, getWidth() / 2, getHeight() / 3, Graphics.HCENTER | Graphics.VCENTER);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            // The title text is drawn twice: a shadow 2 px down and to the right, then the main
            // text on top. Both fade with direction: at 0 every component is 255, white on white,
            // and at 25 the faded components are 255 - 250 = 5, giving a yellow shadow (255,255,5)
            // under red text (255,5,5).
            g.setColor(255, 255, 255 - (direction * 10));
            g.drawString("DX", (getWidth() / 5 * 4) + 2, (getHeight() / 2) + 2, Graphics.HCENTER | Graphics.TOP);
            g.setColor(255, 255 - (direction * 10), 255 - (direction * 10));
            g.drawString("DX", getWidth() / 5 * 4, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(150, 150, 150);
            // Small grey footer text anchored 5 px above the bottom edge.
            g.drawString("gamestudio.example", getWidth() / 2, getHeight() - 5, Graphics.HCENTER | Graphics.BOTTOM);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        } else if (state == 4) {
            // Shown while state is 4, between the key press on the title screen and the tick that
            // loads the game images.
            g.drawString("LOADING", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
        } else if (state == 1) {

            // The gallows sits at a fixed 5,5 and each body part is drawn at a fixed pixel offset
            // next to it, so the images must keep matching sizes.
            g.drawImage(gallowsImage, 5, 5, Graphics.TOP | Graphics.LEFT);

            // Parts build up with the miss count: 1 head, 2 body, 3 left arm, 4 right arm, 5 left
            // leg, 6 right leg, and the sixth also ends the round in keyPressed.
            if (wrongCount > 0) {
                g.drawImage(headImage, 30, 15, Graphics.TOP | Graphics.LEFT);

            }
            if (wrongCount > 1) {
                g.drawImage(bodyImage, 30, 25, Graphics.TOP | Graphics.LEFT);
            }
            if (wrongCount > 2) {
                g.drawImage(leftArmImage, 27, 26, Graphics.TOP | Graphics.LEFT);
            }
            if (wrongCount > 3) {
                g.drawImage(rightArmImage, 37, 27, Graphics.TOP | Graphics.LEFT);
            }
            if (wrongCount > 4) {
                g.drawImage(leftLegImage, 28, 37, Graphics.TOP | Graphics.LEFT);
            }
            if (wrongCount > 5) {
                g.drawImage(rightLegImage, 34, 37, Graphics.TOP | Graphics.LEFT);
            }

            // Pulls the cursor back into 0..25 before it is used to index alphabet below.
            if (letterIndex < 0) {
                letterIndex = 25;
            }
            if (letterIndex > 25) {
                letterIndex = 0;
            }

            // Joins the used part of revealed into one string; for example, for the word GO after
            // guessing O it gives "-O".
            shownWord = "";
            for (int cnt = 0; cnt < word.length(); cnt++) {
                shownWord = shownWord.concat("" + revealed[cnt]);
            }

            // Drawn at four fifths of the height; startNewGame has picked a word whose width fits
            // within the canvas width minus 5.
            g.drawString(shownWord, getWidth() / 2, getHeight() / 5 * 4, Graphics.HCENTER | Graphics.BASELINE);

            // While the round is undecided a three-letter carousel is drawn: the cursor letter in
            // black, with its neighbours 10 px to each side. The centre x is the middle of the
            // area to the right of a 40 px column; on a 128 px wide screen it is 88 / 2 + 40 = 84,
            // with the neighbours at 74 and 94.
            if (roundResult == 0) {
                g.drawString("" + alphabet[letterIndex], ((getWidth() - 40) / 2) + 40, 33, Graphics.HCENTER | Graphics.TOP);

                // Neighbours are drawn in a near-white grey so they show only faintly. They are
                // the letters on either side in the alphabet, whether or not they have been
                // guessed.
                g.setColor(250, 250, 250);
                int previousIndex = letterIndex - 1;
                if (previousIndex < 0) {
                    previousIndex = 25;
                }
                g.drawString("" + alphabet[previousIndex], ((getWidth() - 40) / 2) + 30, 33, Graphics.HCENTER | Graphics.TOP);


                int nextIndex = letterIndex + 1;
                if (nextIndex > 25) {
                    nextIndex = 0;
                }
                g.drawString("" + alphabet[nextIndex], ((getWidth() - 40) / 2) + 50, 33, Graphics.HCENTER | Graphics.TOP);
            }

            // Status text uses the small font and black again after the grey carousel.
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("GUESS:", ((getWidth() - 40) / 2) + 40, 22, Graphics.HCENTER | Graphics.TOP);
            g.drawString("SCORE: " + score, ((getWidth() - 40) / 2) + 40, 5, Graphics.HCENTER | Graphics.TOP);
            // The result message takes the carousel's row, which is hidden once roundResult is not
            // 0.
            if (roundResult == 1) {
                g.drawString("Well Done!", ((getWidth() - 40) / 2) + 40, 36, Graphics.HCENTER | Graphics.TOP);
            } else if (roundResult == 2) {
                g.setColor(255, 0, 0);
                g.drawString("Bad Luck!", ((getWidth() - 40) / 2) + 40, 36, Graphics.HCENTER | Graphics.TOP);
                g.setColor(0, 0, 0);
            }

        } else if (state == 2) {
            // Falls back to red text if the game-over image did not load.
            if (gameOverImage != null) {
                g.drawImage(gameOverImage, getWidth() / 2, getHeight() / 3 * 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.setColor(255, 0, 0);
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
                g.drawString("GAME OVER", getWidth() / 2, getHeight() / 3 * 2, Graphics.HCENTER | Graphics.BASELINE);
                g.setColor(0, 0, 0);
            }
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
            // Both scores sit near the top so they stay clear of the image centred at two thirds
            // of the height.
            g.drawString("Final Score: " + score, getWidth() / 2, 10, Graphics.HCENTER | Graphics.TOP);
            g.drawString("High Score: " + highScore, getWidth() / 2, 22, Graphics.HCENTER | Graphics.TOP);
        } else if (state == 3) {
            g.setColor(0, 0, 0);
            // Uses the text label if the category image did not load.
            if (categoryImage != null) {
                g.drawImage(categoryImage, getWidth() / 2, getHeight() / 3, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawString("Category:", getWidth() / 2, getHeight() / 3, Graphics.HCENTER | Graphics.BASELINE);
            }
            // The label for the current choice, which the step keys cycle through in keyPressed.
            g.drawString(categories[categoryIndex], getWidth() / 2, getHeight() / 3 * 2, Graphics.HCENTER | Graphics.TOP);
        }

        // Copies the off-screen image to the screen only when one is in use.
        if (buffer != null) {
            graphics.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.RIGHT);
        }
    }


    /**
     * The game loop. It calls startNewGame once so that word and revealed hold a word before play
     * can start, then on each tick it updates the current state, repaints, waits for the paint and
     * sleeps out the rest of the 125 ms.
     */
    public void run() {
        startNewGame();

        // 125 ms per tick gives 8 ticks a second; the hold-repeat timing in the playing state
        // counts in these ticks.
        int loopTime = 125;
        while (true) {
            long loopStartTime = System.currentTimeMillis();

            if (state == 0) {
                // Advances the title fade one step per tick and caps it at 25, so the fade is done
                // after 25 ticks, about 3.1 seconds.
                direction++;
                if (direction > 25) {
                    direction = 25;
                }
            } else if (state == 4) {
                // The title image is not drawn again after this point, because no shown path sets
                // state back to 0.
                titleImage = null;
                // All the images share one try block, so an IOException on one leaves it and every
                // image after it null. paint has text fallbacks only for categoryImage and
                // gameOverImage.
                try {
                    gallowsImage = Image.createImage("/gallows.png");
                    headImage = Image.createImage("/head.png");
                    bodyImage = Image.createImage("/body.png");
                    leftArmImage = Image.createImage("/lArm.png");
                    leftLegImage = Image.createImage("/lLeg.png");
                    rightArmImage = Image.createImage("/rArm.png");
                    rightLegImage = Image.createImage("/rLeg.png");
                    categoryImage = Image.createImage("/category.png");
                    gameOverImage = Image.createImage("/gameover.png");
                } catch (IOException e) {
                    System.out.println("IMAGE LOAD ERROR");
                }
                // Moves on to category selection whether or not every image loaded.
                state = 3;
            } else if (state == 1) {

                // moveTimer is 1 on key press and rises once per 125 ms tick while the key is
                // held. It passes 5 on the fifth tick, so auto-repeat starts about 625 ms after
                // the press and then moves to the next letter not yet guessed on each tick.
                // keyReleased sets it back to 0.
                if (moveTimer > 0) {
                    moveTimer++;
                }
                if (moveTimer > 5) {
                    stepToAvailableLetter();
                }
            }

            // serviceRepaints blocks until the pending paint finishes, so the frame is drawn
            // before the elapsed time is measured.
            repaint();
            serviceRepaints();

            // Sleeps only for what is left of the tick; if a tick took 40 ms it sleeps 85, and if
            // it took 125 ms or more it does not sleep.
            int elapsedTime = (int) (System.currentTimeMillis() - loopStartTime);
            if (elapsedTime < loopTime) {
                try {
                    // Any exception from sleep is ignored, so the loop simply carries on sooner.
                    Thread.sleep(loopTime - elapsedTime);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs on the event thread and changes the same static state that the tick thread reads. What
     * a key does depends on the screen: any key leaves the title and game-over screens, and in
     * play the round result decides.
     */
    public void keyPressed(int keyCode) {
        // From game over, any key clears the score and returns to category selection. The word
        // startNewGame picks here is replaced when a category is confirmed, but the call also
        // reloads highScore.
        if (state == 2) {
            score = 0;
            state = 3;
            startNewGame();
        } else if (state == 0) {
            // The images are loaded on the next tick of the run loop, not on the event thread.
            state = 4;
        } else if (state == 1) {
            // After a win, any key saves the high score and starts the next round in the same
            // category while keeping score, and state stays at 1.
            if (roundResult == 1) {
                if (score > highScore) {
                    highScore = score;
                }
                saveHighScore(highScore);
                startNewGame();
            } else if (roundResult == 2) {
                if (score > highScore) {
                    highScore = score;
                }
                saveHighScore(highScore);
                state = 2;
            } else if (roundResult == 0) {
                // These number keys and the negative device navigation codes step the cursor back.
                if (keyCode == KEY_NUM2 || keyCode == KEY_NUM4 || keyCode == -3 || keyCode == -1) {
                    direction = -1;
                    moveTimer = 1;
                }
                // These number keys and the negative navigation codes step the cursor forward.
                if (keyCode == KEY_NUM8 || keyCode == KEY_NUM6 || keyCode == -2 || keyCode == -4) {
                    direction = 1;
                    moveTimer = 1;
                }
                // The '5' key and -5 commit the letter under the cursor.
                if (keyCode == KEY_NUM5 || keyCode == -5) {
                    // Committing stops any movement in progress, so the step at the end of this
                    // method does not move the cursor a second time.
                    direction = 0;
                    moveTimer = 0;

                    // The letter is marked used before the cursor search below, so that search
                    // moves off it.
                    letterAvailable[letterIndex] = 0;

                    boolean foundMatch = false;
                    // Every matching position is revealed at once; guessing O in BOOT fills
                    // positions 1 and 2 for a single guess.
                    for (int cnt = 0; cnt < word.length(); cnt++) {
                        if (word.charAt(cnt) == alphabet[letterIndex]) {
                            revealed[cnt] = alphabet[letterIndex];
                            foundMatch = true;
                        }
                    }

                    // Moves the cursor forward to the next letter not yet guessed, wrapping from Z
                    // to A, so the player starts from a fresh letter.
                    do {
                        letterIndex++;
                        if (letterIndex < 0) {
                            letterIndex = 25;
                        }
                        if (letterIndex > 25) {
                            letterIndex = 0;
                        }
                    } while (letterAvailable[letterIndex] == 0);

                    // Because the cursor is only ever moved onto letters still marked 1, every
                    // committed letter is new, and a letter with no match costs exactly one miss.
                    if (!foundMatch) {
                        wrongCount++;
                    }
                }
                // The win check runs on every key press during play, not just after a commit. Only
                // '-' counts as hidden, so spaces masked as '/' do not block a win.
                boolean wordFound = true;
                for (int cnt = 0; cnt < word.length(); cnt++) {
                    if (revealed[cnt] == '-') {
                        wordFound = false;
                    }
                }
                if (wordFound) {
                    if (wrongCount < 6) {
                        score++;
                    }
                    roundResult = 1;
                }
                // On the sixth miss the hidden letters are filled in, so the full answer is shown
                // beside the "Bad Luck!" message.
                if (wrongCount > 5) {
                    for (int cnt = 0; cnt < word.length(); cnt++) {
                        if (revealed[cnt] == '-') {
                            revealed[cnt] = word.charAt(cnt);
                        }
                    }
                    roundResult = 2;
                }
                // A step key moves the cursor once right away; the run loop then repeats the move
                // while the key stays held.
                if (direction != 0) {
                    stepToAvailableLetter();
                }
                // Redraws at once rather than waiting for the next tick, so a guess shows without
                // delay.
                repaint();
                serviceRepaints();
            }
        } else if (state == 3) {
            // The step keys cycle the category; the checks below wrap it, so stepping back from 0
            // gives 11 and stepping forward from 11 gives 0.
            if (keyCode == KEY_NUM2 || keyCode == KEY_NUM4 || keyCode == -3 || keyCode == -1) {
                categoryIndex--;
            }
            if (keyCode == KEY_NUM8 || keyCode == KEY_NUM6 || keyCode == -2 || keyCode == -4) {
                categoryIndex++;
            }

            if (categoryIndex >= categories.length) {
                categoryIndex = 0;
            }
            if (categoryIndex < 0) {
                categoryIndex = categories.length - 1;
            }

            // The word for the chosen category is picked before state becomes 1, so the playing
            // screen is never shown with the word from the previous setup.
            if (keyCode == -5 || keyCode == KEY_NUM5) {
                startNewGame();
                state = 1;
            }
        }
    }

    /**
     * Moves letterIndex by direction, wrapping at A and Z, until it rests on a letter not yet
     * guessed. Both a step key press and its held-key repeat move the cursor here.
     */
    private void stepToAvailableLetter() {
        // Going backward from A, letterIndex -1 becomes 25, which is Z.
        do {
            letterIndex += direction;
            if (letterIndex < 0) {
                letterIndex = 25;
            }
            if (letterIndex > 25) {
                letterIndex = 0;
            }
        } while (letterAvailable[letterIndex] == 0);
    }

    /**
     * Releasing any key clears both the cursor step and the hold counter, which ends auto-repeat
     * during play.
     */
    public void keyReleased(int key) {
        direction = 0;
        moveTimer = 0;
    }

    /**
     * Opens the HIGH_SCORE store, creating it if needed, and reads one int from record 1. It
     * returns 0 when the store is empty or when an exception occurs before the read.
     */
    public int loadHighScore() {
        int storedHighScore = 0;
        try {
            RecordStore record = null;

            byte[] data = null;
            ByteArrayInputStream bis = null;
            DataInputStream dis = null;
            // The true argument creates the store if it does not exist, so the first run finds an
            // empty store and returns 0.
            record = RecordStore.openRecordStore("HIGH_SCORE", true);


            // Record IDs start at 1. saveHighScore always writes to a freshly created store, so
            // its single record gets ID 1, which is the one read here.
            if (record.getNumRecords() > 0) {
                data = record.getRecord(1);

                bis = new ByteArrayInputStream(data);
                dis = new DataInputStream(bis);

                // Reads the 4-byte big-endian int that saveHighScore wrote with writeInt.
                storedHighScore = dis.readInt();

                dis.close();
                bis.close();
            }
            record.closeRecordStore();
        } catch (Exception err) {
            System.out.println("LOAD ERROR");
        }
        return storedHighScore;
    }

    /**
     * Replaces the whole HIGH_SCORE store with a new one that holds a single record containing
     * newHigh as a 4-byte int.
     */
    public void saveHighScore(int newHigh) {
        try {
            RecordStore record;

            // Deleting first leaves the store with exactly one record, whose ID is 1.
            // deleteRecordStore throws if the store is missing, but loadHighScore has already
            // opened it with create set, because startNewGame runs before any round can end.
            RecordStore.deleteRecordStore("HIGH_SCORE");
            record = RecordStore.openRecordStore("HIGH_SCORE", true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            byte[] data = null;

            dos.writeInt(newHigh);

            data = bos.toByteArray();
            // As the first record added to a fresh store, it gets ID 1, the ID loadHighScore
            // reads.
            record.addRecord(data, 0, data.length);

            bos.reset();
            bos.close();
            dos.close();
            record.closeRecordStore();

        } catch (Exception err) {
            // Failures are only printed; the caller carries on with highScore unchanged in memory.
            System.out.println("ERROR!");
        }
    }

    /**
     * Resets all per-round state, rereads the stored high score, picks a word from the selected
     * category that fits the screen width, and masks it into revealed.
     */
    public void startNewGame() {
        // Reading the store each round keeps highScore equal to the last saved value.
        highScore = loadHighScore();
        roundResult = 0;
        wrongCount = 0;
        letterIndex = 0;
        direction = 0;
        moveTimer = 0;

        // Every letter becomes available again for the new round.
        for (int cnt = 0; cnt < 26; cnt++) {
            letterAvailable[cnt] = 1;
        }

        // A new generator for each round, seeded from the current time plus the score.
        rng = new Random(System.currentTimeMillis() + score);
        // Picks words until one fits: the loop repeats while the word's pixel width in the medium
        // font is more than the canvas width minus 5, so narrow screens skip long entries.
        do {
            // nextInt can be negative, and so can its remainder; Math.abs brings it back into
            // range, for example -7 % 11 = -7, which becomes 7. A list index is drawn on every
            // attempt but used only for the last category.
            int listIndex = Math.abs(rng.nextInt() % wordLists.length);
            // 11 is the last category, which has no row in wordLists and draws from a random row
            // instead.
            if (categoryIndex == 11) {
                word = wordLists[listIndex][Math.abs(rng.nextInt() % wordLists[listIndex].length)].toUpperCase();
            } else {
                word = wordLists[categoryIndex][Math.abs(rng.nextInt() % wordLists[categoryIndex].length)].toUpperCase();
            }
        } while (font.stringWidth(word) > getWidth() - 5);

        // Builds the mask for the new word; for TOY STORY the first nine entries become
        // "---/-----".
        for (int cnt = 0; cnt < word.length(); cnt++) {
            if (word.charAt(cnt) == ' ') {
                revealed[cnt] = '/';
            } else {
                revealed[cnt] = '-';
            }
        }
    }
}
