/*
 * Player-controlled ship: each update polls the keyboard into turn, thrust, fire and weapon-switch
 * flags, applies them to rotation and velocity, fires the current weapon and cycles weapons. Fired
 * projectiles and weapon-change notices leave as GameEvents addressed to "world" and "player" in
 * the queue returned by getEvents. Weapons live in an array that grows by one per addWeapon,
 * indexed by currentWeapon, which stays -1 until the first weapon is added. The engine flare is
 * handed the ship's own location and rotation objects and is allowed to spawn particles only while
 * thrusting.
 */
package dalsalor;

import mako5.gfx.Color;
import mako5.gfx.DefaultImage;
import mako5.gfx.Image;
import mako5.math.Angle;
import mako5.math.Polar;
import mako5.math.R2v;
import mako5.math.phys.BoundingCircle;
import mako5.util.ArrayQueue;
import mako5.util.Queue;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class Ship extends MapObj implements Outbox {
    
    // image to display
    public static DefaultImage ENGINE_FLARE_IMAGE = null;
    
    /**
     * At .009 radians per millisecond a full turn takes about 698 ms.
     */
    public static final float TURN_SPEED = .009f; // rads per millisecond
    public static final float ACCEL = .0012f;
    /**
     * Braking adds a thrust vector of length DECEL times elapsed, so at 0 the down key leaves the
     * velocity unchanged.
     */
    public static final float DECEL = 0f;
    public static final float MAX_SPEED = .5f;
    public static final float MAX_REVERSE = -.3f;
    
    // player control
    private Image image;
    
    private char turnDir; // L, R, or N
    private char speedChange; // A, D, or N
    private boolean firing;
    private boolean weaponChange;
    /**
     * Remembers that TAB is held, so one press yields one weapon switch rather than one per frame.
     */
    private boolean weaponChangeDown; // if the change key is depressed
    private Weapon[] weapons;
    private int currentWeapon;
    private Queue<GameEvent> eventQueue;
    
    // fx
    private SpreadEngineFlare engineFlare;
    
    //==========================================================================
    // init
    public Ship(Image image_) {
	super();
	
	this.bounds = new BoundingCircle(image_.getWidth() / 2f);
	this.bounds.aliasLoc(this.getLocation());
	
	this.image = image_;
	
	this.velocity.setRadius(0f);
	this.firing = false;
	this.weaponChange = false;
	this.weaponChangeDown = false;
	
	this.weapons = new Weapon[0];
	this.currentWeapon = -1;
	
	this.eventQueue = new ArrayQueue<GameEvent>(16);
	
	// flare
	this.engineFlare = new SpreadEngineFlare(300, 150, this.location,
		this.rotation, ENGINE_FLARE_IMAGE, new Color(0f, .4f, .9f));
    }
    
    //========================================================================== 
    // player control
    private void handleInput() {
	// These locals shadow the fields of the same names and only reach them through turn and
	// changeSpeed at the end of the method.
	char turnDir = 'N';
	// turn
	if (Keyboard.isKeyDown(Keyboard.KEY_LEFT))
	    turnDir = 'L';
	else if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT))
	    turnDir = 'R';
	
	// speed
	char speedChange = 'N';
	if (Keyboard.isKeyDown(Keyboard.KEY_UP))
	    speedChange = 'A';
	else if (Keyboard.isKeyDown(Keyboard.KEY_DOWN))
	    speedChange = 'D';
	else
	    speedChange = 'N';
	
	// fire
	if (Keyboard.isKeyDown(Keyboard.KEY_SPACE) && !firing)
	    fire();
	
	// change weapons
	if (Keyboard.isKeyDown(Keyboard.KEY_TAB)) {
	    // Only the change from released to pressed requests a switch.
	    if (!weaponChangeDown) {
		weaponChange = true;
		weaponChangeDown = true;
	    }
	}
	else
	    weaponChangeDown = false;
	
	turn(turnDir);
	changeSpeed(speedChange);
    }
    
    /**
     * Order matters: input is read first, then MapObj moves the ship, then steering, thrust, the
     * speed cap, weapons, switching and the flare follow.
     */
    public void update(final float elapsed_) {
	handleInput();
	
	super.update(elapsed_);
	
	switch (turnDir) {
	    case 'L':
		// Left adds to the angle and right subtracts from it, each at TURN_SPEED per millisecond.
		rotation.add(TURN_SPEED * elapsed_);
		break;
	    case 'R':
		rotation.add(-TURN_SPEED * elapsed_);
		break;
	}
	
	switch (speedChange) {
	    case 'A': {
		// Thrust is added as a vector along the facing, so sideways drift bends gradually; e.g. a
		// 16 ms frame adds .0192 to the velocity.
		R2v current = velocity.toVector();
		Polar delta = new Polar(ACCEL * elapsed_, rotation.toRadians());
		current.add(delta.toVector());
		velocity = current.toPolar();
		engineFlare.allowRespawn(true);
		
		break;
	    }
	    case 'D': {
		R2v current = velocity.toVector();
		Polar delta = new Polar(DECEL * elapsed_, rotation.toRadians());
		current.add(delta.toVector());
		velocity = current.toPolar();
		break;
	    }
	    default:
		engineFlare.allowRespawn(false);
	}
	
	// fix speed
	if (getVelocity().getRadius() > MAX_SPEED)
	    getVelocity().setRadius(MAX_SPEED);
	
	// update weapons
	for (Weapon w: weapons)
	    w.update(elapsed_);

	// fire
	if (firing && !weaponChange) {
	    // A successful shot moves every queued projectile into a world Add event; a refused shot,
	    // on cooldown or out of ammo, still clears the firing flag below.
	    if(weapons[currentWeapon].fire(this)) {
		Weapon w = weapons[currentWeapon];
		
		while (!w.getLaunchingProjectiles().isEmpty())
		    getEvents().enqueue(GameEvent.make("world", "Add", 
			    w.getLaunchingProjectiles().dequeue()));
	    }
	    firing = false;
	}
	
	// change weapon
	if (weaponChangeDown && weaponChange) {
	    // Advances cyclically, e.g. index 2 of three weapons wraps to 0, and the new choice is
	    // announced on the player channel.
	    currentWeapon ++;
	    currentWeapon = currentWeapon % weapons.length;
	    weaponChange = false;
	    
	    // notify subscribers
	    getEvents().enqueue(GameEvent.make("player", "weapon type", weapons[currentWeapon]));
	}
	
	engineFlare.update(elapsed_);
    }
    
    //==========================================================================
    public void render() {
	GL11.glLoadIdentity();
	
	engineFlare.render();
	
	GL11.glColor4f(1f, 1f, 1f, 1f);
	
	GL11.glTranslatef(location.getX(), location.getY(), 0f);
	Angle.glRotate(rotation, 0f, 0f, 1f);
	
	image.renderAt(0f, 0f);
    }
    
    /**
     * The ship is never removed by this check.
     */
    public boolean needsRemoval() {
	return false;
    }
    
    //==========================================================================
    // impl
    public boolean addWeapon(Weapon weapon_) {
	// Copies into an array one longer, so weapons keep insertion order for cycling.
	Weapon[] array = new Weapon[weapons.length + 1];
	for (int i = 0; i < weapons.length; i ++)
	    array[i] = weapons[i];
	
	array[weapons.length] = weapon_;
	weapons = array;
	
	// The first weapon added becomes current and is announced at once; later ones wait for a
	// switch.
	if (currentWeapon == -1) {
	    currentWeapon = 0;
	    // notify subscribers
	    getEvents().enqueue(GameEvent.make("player", "weapon type", weapons[currentWeapon]));
	}
	
	return true;
    }
    
    //==========================================================================
    // controls
    public void turn(char dir_) {
	// Checked only when assertions are enabled; any other character is stored and then matches
	// neither turn case.
	assert(dir_ == 'L' || dir_ == 'R' || dir_ == 'N');
	
	this.turnDir = dir_;
    }
    
    public void changeSpeed(char change_) {
	// A character other than A or D falls to the default case in update, which stops the flare
	// from respawning.
	assert(change_ == 'A' || change_ == 'D' || change_ == 'N');
	
	this.speedChange = change_;
    }
    
    public void fire() {
	firing = true;
    }
    
    //==========================================================================
    // message passing
    public Queue<GameEvent> getEvents() {
	return eventQueue;
    }
}
