/*
 * Main play state: refresh loads all sprites into static fields, builds the message center,
 * player, background, particle mixer and world, and wires them into an EventManager by channel
 * name. Each update, while the world is live, events are collected and sent between the registered
 * parts, then the world, particles and messages advance by the frame time from TimeGnome rather
 * than the passed value. Once the world stops being live, the player's score is put in the
 * machine's shared data and control passes to the high-score state. Refresh reads the display mode
 * and the default font that the title state stores.
 */
package dalsalor;

import mako5.ctrl.GameState;
import mako5.evnt.TimeGnome;
import mako5.gfx.DefaultImage;
import mako5.gfx.ImageLoader;
import mako5.gfx.OGLFont;
import mako5.util.ArrayQueue;
import mako5.util.Queue;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class ShooterState extends GameState implements Outbox {
    
    /**
     * Set from the display mode in refresh and zero until then.
     */
    public static float FIELD_WIDTH;
    public static float FIELD_HEIGHT;
    
    public static char[] SPEED_ARR = new char[1];
    public static char[] TURN_ARR = new char[1];
    
    // time management
    private TimeGnome timeMan;

    // message passing
    private Queue<GameEvent> outEvents;
    private MessageCenter messageCenter;
    private ParticleMixer particleMixer;
    private Background background;
    private Player player;
    private World world;
    
    //==========================================================================
    // management
    private EventManager eventBoss;
    
    //==========================================================================
    private void loadImages() {
	// init textures
	GL11.glEnable(GL11.GL_TEXTURE_2D);
	
	// Every asset path is IMG_PATH followed by a file name.
	final String dir = Constants.IMG_PATH;
	
	Asteroid.BIG_IMAGE = ImageLoader.loadMaskedImage(dir + "big_rock.PNG",
		dir + "big_rock_masked.PNG");
	Asteroid.MEDIUM_IMAGE = ImageLoader.loadMaskedImage(dir + "medium_rock.PNG",
		dir + "medium_rock_masked.PNG");
	Asteroid.SMALL_IMAGE = ImageLoader.loadMaskedImage(dir + "small_rock.PNG",
		dir + "small_rock_masked.PNG"); // default type
	
	Laser.IMAGE = ImageLoader.loadDefaultImage(dir + "plasma2.PNG");
	Pulse.IMAGE = ImageLoader.loadDefaultImage(dir + "flare.PNG");
	
	// weps w/ misc img
	DualCannon.IMAGE = ImageLoader.loadDefaultImage(dir + "pulse_icon.PNG");
	LaserCannon.IMAGE = ImageLoader.loadDefaultImage(dir + "laser_cannon_icon.PNG");
	FangLauncher.IMAGE = ImageLoader.loadDefaultImage(dir + "fang_icon.PNG");
	Fang.IMAGE = ImageLoader.loadMaskedImage(dir + "fang.PNG",
		dir + "fang_masked.PNG");
	
	// particles and bg img
	ParticleMixer.BOOM_IMAGE = ImageLoader.loadDefaultImage(dir + "particle.PNG");
	ParticleMixer.SHIP_DEBRIS = new DefaultImage[] {
	    ImageLoader.loadDefaultImage(dir + "hercules_wing1.PNG"),
	    ImageLoader.loadDefaultImage(dir + "hercules_wing2.PNG"),
	    ImageLoader.loadDefaultImage(dir + "hercules_body1.PNG"),
	};
	Ship.ENGINE_FLARE_IMAGE = ImageLoader.loadDefaultImage(dir + "exhaust.PNG");
	// The background reuses the same particle picture as explosions.
	Background.IMAGE = ImageLoader.loadDefaultImage(dir + "particle.PNG");
	Pickup.FANG_AMMO_IMAGE = ImageLoader.loadDefaultImage(dir + "fang_ammo.PNG");
    }
    
    //==========================================================================
    public void refresh() {
	// init textures
	GL11.glEnable(GL11.GL_TEXTURE_2D);
	
	// Images are reloaded on every visit to this state, not only the first.
	loadImages();
	
	// msg
	outEvents = new ArrayQueue<GameEvent>(8);
	
	// players
	messageCenter = new MessageCenter();
	player = new Player(3);
	
	// init parameters
	FIELD_WIDTH = ((DisplayMode)getMachine().getData().get("display mode")).getWidth();
	FIELD_HEIGHT = ((DisplayMode)getMachine().getData().get("display mode")).getHeight();
	
	// create the bg
	background = new Background(FIELD_WIDTH, FIELD_HEIGHT, 400);
	
	// create game map
	particleMixer = new ParticleMixer();
	world = new World();

	// get assets
	World.MESSAGE_FONT = (OGLFont) getMachine().getData().get("default font");
	
	System.gc();
	
	// create event manager
	eventBoss = new EventManager();
	// Channel names given to registerIn match the first argument of GameEvent.make, e.g. events
	// made for "msg_ctr" are meant for the message center.
	eventBoss.registerIn("msg_ctr", messageCenter);
	
	// self for special msgs
	eventBoss.registerOut(this);
	
	//player
	eventBoss.registerIn("player", player);
	// World and player are also sources, since they queue events of their own.
	eventBoss.registerOut(world);
	eventBoss.registerOut(player);
	
	// world
	eventBoss.registerIn("ship", world);
	eventBoss.registerIn("world", world); // world messages
	
	// particles
	eventBoss.registerIn("particles", particleMixer);
	
	// setup starting state
	OGLFont messageFont = new OGLFont();
	messageFont.buildFont("Courier New", 18, 1);
	
	// These setup events wait in this state's own queue and are sent by the first update's collect
	// and send.
	outEvents.enqueue(GameEvent.make("msg_ctr", "set default font", messageFont));
	
	messageFont = new OGLFont();
	messageFont.buildFont("Courier New", 36, 1);
	
	outEvents.enqueue(GameEvent.make("msg_ctr", "set big font", messageFont));
	outEvents.enqueue(GameEvent.make("world", "set bounds", 
		new float[] {FIELD_WIDTH, FIELD_HEIGHT}));
	outEvents.enqueue(GameEvent.make("player", "set font", messageFont));
	
	System.gc();
	
	// init time
	timeMan = new TimeGnome(100L);
	timeMan.reset();
	
	Display.setVSyncEnabled(true);
    }
    
    //==========================================================================
    // event system
    public Queue<GameEvent> getEvents() {
	return outEvents;
    }
    
    //==========================================================================
    // game logic
    public void update(float elapsed_) {
	// Ticked on every call, even after the world has ended.
	timeMan.update();
	
	if (world.isLive()) {
	    // handle events
	    eventBoss.collect();
	    eventBoss.send();
	    
	    // check input
	    handleInput();
	    
	    // The elapsed value passed in is replaced by the gnome's milliseconds per frame, so world,
	    // particles and messages all advance by the same step.
	    elapsed_ = timeMan.getMSPF();
	    
	    world.update(elapsed_);
	    particleMixer.update(elapsed_);
	    messageCenter.update(elapsed_);
	}
	else {
	    // Passes the score to the high-score state through shared machine data under "newScore".
	    getMachine().getData().put("newScore", player.getScore());
	    getMachine().setCurrent(Constants.HIGH_SCORES);
	}
    }
    
    public void handleInput() {
	if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
	    exit();
    }
    
    //==========================================================================
    // rendering
    public void render() {
	// Nothing is drawn once the world is no longer live.
	if (world.isLive()) {
	    GL11.glLoadIdentity();
	    
	    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);

	    // Drawn back to front: background, world, particles, then messages and the player overlay
	    // on top.
	    background.render();
	    world.render();
	    particleMixer.render();

	    messageCenter.render();
	    player.render();
	}
    }
}
