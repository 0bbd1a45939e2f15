/*
 * Drives the player's parkour movement on the client. Once per tick, tick reads the player's
 * displacement and keys into a Frame, starts or ends moves (slide, sidestep, vault, ledge climb,
 * wall climb, wall run, coil, roll, hard landing), picks one PlayerState by a fixed priority and
 * runs that state's handler, which writes the player's velocity directly. All state lives in
 * static fields, so one controller serves the one player whose keys it reads. Momentum in 0..1
 * becomes a movement-speed attribute bonus, and the same tick updates the FOV factor and the
 * camera roll, pitch and height offsets that the render side reads back with interpolation.
 * onPreTravel and limitSpeed wrap the game's own movement step, and slide, roll and fall-reset
 * events go to the server as MovementActionPayload messages.
 */
package com.mivevio.client;

import com.mivevio.network.MovementAction;
import com.mivevio.network.MovementActionPayload;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_746;

public final class MovementController {
    // --- Константы движения (скорости в м/тик) ---
    private static final double BASE_SPEED = 0.2158; // м/тик
    /**
     * Converts metres per tick to km/h as 20 ticks a second times 3.6. So 0.5 m/tick reads as 36
     * km/h, and any km/h setting divided by 72 gives metres per tick.
     */
    private static final double KMH = 72.0;

    /**
     * applyAttributes subtracts this from cfg.gravity / 400, so the gravity modifier holds only
     * the difference. A configured 32 gives 0.08 and thus a zero amount, which setModifier
     * removes.
     */
    private static final double VANILLA_GRAVITY = 0.08;

    /**
     * Multiplier for a one-off drop or kick: a slide that ends this tick keeps 54.6% of its speed,
     * and the post-sidestep boost in applyBoost is scaled by it too.
     */
    private static final double GROUND_FRICTION = 0.546;

    private static final float DECEL = 0.05F; // спад импульса за тик в покое
    /**
     * Fraction kept, not lost: onWallHit multiplies momentum and held air speed by it, so momentum
     * 0.8 drops to 0.24.
     */
    private static final float WALL_LOSS = 0.3F;
    private static final float TURN_LOSS = 0.012F; // потеря импульса на каждый градус сверх безопасного поворота
    private static final int CHAIN_TICKS = 6; // окно цепочки прыжков
    private static final float HOP_GAIN = 0.1F; // прирост импульса за хоп
    private static final double SPEED_MARGIN_KMH = 0.5; // запас скорости в км/ч

    private MovementController() {}

    /**
     * Fixed identifiers of the three attribute modifiers. setModifier finds this class's modifier
     * by id to replace or drop it without touching others, and clearAttributes removes all three.
     */
    private static final class_2960 MOMENTUM_ID = class_2960.method_60655("mivevio", "momentum");
    private static final class_2960 GRAVITY_ID = class_2960.method_60655("mivevio", "gravity");
    private static final class_2960 JUMP_ID = class_2960.method_60655("mivevio", "jump");

    // --- Эффекты и анимации камеры ---
    private static float prevRoll = 0F, roll = 0F;
    /**
     * Each camera value keeps a copy from the previous tick. updateCamera moves the current value
     * into prev before computing a new one, and camRoll, camPitch and camOffsetY blend the two by
     * the partial tick.
     */
    private static float prevPitchOff = 0F, pitchOff = 0F;
    private static float prevOffsetY = 0F, offsetY = 0F;

    /**
     * Roll tween: updateWallRun and wallJump set the start (the current roll), the target and the
     * length, then updateCamera eases roll between them with easeInOutCubic. The length is at
     * least 1 tick, so the progress division never divides by zero.
     */
    private static float wallRollStart = 0F, wallRollTarget = 0F;
    private static int wallRollTicks = 0, wallRollMaxTicks = 0;
    private static boolean isWallRollAnimating = false;

    /**
     * Six-tick downward pitch dip, started in tick on a jump from the ground.
     */
    private static int jumpCamTicks = 0;
    private static boolean isJumpCamAnimating = false;
    
    /**
     * Eight-tick camera height bump that plays while a coil starts. updateFov also widens the FOV
     * while it runs.
     */
    private static int coilCamTicks = 0;
    private static boolean isCoilCamAnimating = false;

    /**
     * Counts down from 12 after a fall longer than 1.2. updateCamera turns it into a damped
     * downward bounce and updateFov into a FOV squeeze, both scaled by landingImpactForce, which
     * is clamped to 0.3..1.
     */
    private static int landingTicks = 0;
    private static float landingImpactForce = 0F; 
    /**
     * Phase of the run bobbing. It grows with distance run on the ground and decays by 0.85 per
     * tick otherwise.
     */
    private static float stepTimer = 0F; 
    /**
     * Set by wallJump to the length of the post-jump boost and counted down in holdAirSpeed. While
     * it is nonzero, airSpeed is not dropped when input stops.
     */
    private static int airBoostTicks = 0;
    private static double airBoostStartSpeed = 0;

    /**
     * Result of resolveState. The landing code also sets it to ROLLING or HARD_LANDING directly,
     * and camera, FOV, attributes and momentum() read it.
     */
    private static PlayerState state = PlayerState.IDLE;
    /**
     * Share of the maximum speed bonus, kept within 0..1. Most handlers that change it also set
     * accelTicks to momentum × accelSeconds × 20, so tickRunning resumes its ramp from the
     * matching point.
     */
    private static float momentum = 0;
    private static int accelTicks = 0; // тики разгона
    /**
     * Smoothed FOV factor in 0..1.6. updateFov moves it toward a target each tick, and
     * fovCorrection maps it to a FOV multiplier.
     */
    private static float fovMomentum = 0;
    /**
     * Modifier amount applied in the last tick; fovCorrection divides out the game's own FOV
     * response to it.
     */
    private static double appliedBonus = 0;
    /**
     * Yaw from the end of the previous tick. measure takes the turn angle from it and updateCamera
     * the mouse roll and pitch.
     */
    private static float lastYaw = 0;
    
    /**
     * Position at the last measure, so disp is the horizontal distance covered in one tick.
     */
    private static double lastX = 0, lastZ = 0;
    private static double currentKmh = 0;

    private static int runTicks = 0; // тики непрерывного бега
    private static int groundTicks = 0; // тики на земле (окно цепочки хопов)
    private static double airSpeed = 0; // удерживаемая скорость в воздухе, м/тик
    /**
     * Shift state of the previous tick, used to turn the held key into a single press edge.
     */
    private static boolean wasShift = false;

    /** Спринт в воде. */
    private static boolean wasSprintKey = false;
    /**
     * Set on a sprint press in water and cleared out of water or without forward movement.
     * onPreTravel reapplies it before each movement step.
     */
    private static boolean waterSprinting = false;

    public static boolean isWaterSprint() { return waterSprinting; }
    private static int lastShiftAirTick = -1000; // последнее нажатие shift в воздухе
    private static int lastRollSendTick = -1000; // ограничение отправки ROLL на сервер
    private static double landingFall = 0; // дистанция падения, переданная при приземлении

    /** Запоминает дистанцию падения при приземлении. */
    public static void onFallLanding(float d) { landingFall = d; }
    /**
     * Airborne flag of the previous tick. Wall run and wall climb do not count as airborne, so a
     * fall only starts when they end.
     */
    private static boolean wasAirborne = false;
    /**
     * Height at the first airborne tick; it gives the fall distance on landing when onFallLanding
     * supplied none.
     */
    private static double fallStartY = 0;
    private static int rollTicks = 0; // обратный отсчет анимации переката
    private static int hardLandingTicks = 0; // обратный отсчет жесткого приземления
    private static float rollProgress = 0F; // 0 -> 1 пока идёт rollTicks
    
    public static float rollProgress() { return rollProgress; }

    // === Функции плавности ===
    public static float easeInOutCubic(float x) {
        // Clamps x to 0..1 and gives a cubic ease in and out, symmetric about 0.5: 0.25 gives 4 ×
        // 0.015625 = 0.0625 and 0.75 gives 1 − 0.125 / 2 = 0.9375.
        if (x <= 0) return 0;
        if (x >= 1) return 1;
        return x < 0.5F ? 4 * x * x * x : 1 - (float) Math.pow(-2 * x + 2, 3) / 2;
    }
    /**
     * Ease-out with overshoot. Between the ends it goes past 1 and settles back: at 0.5 it gives 1
     * − 2.70158 × 0.125 + 1.70158 × 0.25 ≈ 1.088, which the coil bounce uses.
     */
    public static float easeOutBack(float x) {
        float c1 = 1.70158F;
        float c3 = c1 + 1;
        if (x <= 0) return 0;
        if (x >= 1) return 1;
        return 1 + c3 * (float) Math.pow(x - 1, 3) + c1 * (float) Math.pow(x - 1, 2);
    }
    /**
     * Quadratic ease-out: 0.5 gives 1 − 0.25 = 0.75.
     */
    public static float easeOutQuad(float x) {
        if (x <= 0) return 0;
        if (x >= 1) return 1;
        return 1 - (1 - x) * (1 - x);
    }
    /**
     * Quintic ease-out, very fast at first: 0.5 gives 1 − 0.03125 = 0.96875.
     */
    public static float easeOutQuint(float x) {
        if (x <= 0) return 0;
        if (x >= 1) return 1;
        return 1 - (float) Math.pow(1 - x, 5);
    }
    /**
     * Sine ease in and out: 0.25 gives (1 − cos(π/4)) / 2 ≈ 0.146 and 0.5 gives 0.5.
     */
    public static float easeInOutSine(float x) {
        if (x <= 0) return 0;
        if (x >= 1) return 1;
        return -(float) (Math.cos(Math.PI * x) - 1) / 2;
    }

    /**
     * Pitch animation after a roll landing, lasting rollDurationSeconds and at least 1 tick.
     */
    private static int rollCamTicks = 0;
    private static int rollCamMaxTicks = 0;
    private static boolean isRollCamAnimating = false;

    private static int wallClimbTurnTicks = 0; // зависание после разворота на стене
    /**
     * True when the grabbed ledge is 2.0 or more above the feet. It selects highClimbSpeed and the
     * 20-tick rather than 12-tick camera curve, and tickClimb clears it on exit.
     */
    private static boolean isHighClimb = false;

    /**
     * Быстрый разворот на 180°: поворачивает взгляд и сохранённые направления
     * движения и стены.
     */
    public static void tryQuickTurn(class_746 player) {
        // Besides flipping view and stored directions, a turn during a wall climb starts a hang.
        // For example, 0.5 s gives 10 ticks in which tickWallClimb holds the player still, and a
        // kick during the hang allows another wall climb before landing.
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled || !cfg.wallClimbQuickTurnEnabled) return;
        
        
        float newYaw = player.method_36454() + 180F;
        player.method_36456(newYaw);
        
        
        lastYaw = newYaw;
        lastDirX = -lastDirX;
        lastDirZ = -lastDirZ;
        wallDirX = -wallDirX;
        wallDirZ = -wallDirZ;
        
        if (wallClimbActive) {
            wallClimbTurnTicks = ticks(cfg.wallClimbTurnHangSeconds);
        }
    }

    /**
     * Hop chain: onTakeoff starts a chain and records chainStartSpeed. While each landing lasts no
     * more than CHAIN_TICKS ground ticks, the chain continues, and updateChain grows chainTicks,
     * which narrows onTakeoff's speed cap.
     */
    private static boolean inChain = false;
    private static int chainTicks = 0;
    private static double chainStartSpeed = 0;
    /**
     * A coil sets coilPending so that onPreTravel raises vertical speed once. coilTicks then holds
     * the COILING state for 10 calls of onPreTravel and keeps onWallHit from firing, and coilUsed
     * allows one coil per airtime.
     */
    private static boolean coilPending = false;
    private static int coilTicks = 0;
    private static boolean coilUsed = false;
    private static double coilLift = 0;

    /**
     * wallSide is 1 or −1 from detectWall; wallDirX/Z is a unit vector along the x or z axis
     * pointing into the wall. wallRunCooldown blocks a new run until it reaches 0.
     */
    private static boolean wallRunActive = false;
    private static int wallRunTicks = 0;
    private static int wallRunCooldown = 0;
    private static int wallSide = 0;
    private static double wallDirX = 0, wallDirZ = 0;
    private static double wallRunInitialSpeed = 0;
    /**
     * Counts down 5 ticks after a jump press in the air; a wall run that attaches within them
     * fires wallJump at once.
     */
    private static int jumpBufferTicks = 0;

    /**
     * Last wall run on: axis 0 is x and 1 is z, dir is the sign into the wall and coord its block
     * coordinate. Landing clears it, and updateWallRun uses it to refuse re-running the same wall.
     */
    private static boolean hasLastWall = false;
    private static int lastWallAxis = 0;
    private static int lastWallDir = 0;
    private static int lastWallCoord = 0;

    /**
     * Ledge climb: climbTop is the height to reach, climbDir the fixed direction toward the ledge,
     * and climbExitSpeed the forward speed given on leaving the ledge.
     */
    private static boolean climbActive = false;
    private static int climbTicks = 0;
    private static double climbTop = 0;      
    private static double climbDirX = 0, climbDirZ = 0; 
    private static double climbExitSpeed = 0;

    /**
     * airTicks counts ticks off the ground; grabUsed allows one air grab per airtime.
     */
    private static int airTicks = 0;         
    private static boolean grabUsed = false; 

    /**
     * Wall climb: at most one per airtime unless a kick re-allows it, and at most
     * wallClimbMaxChain until landing. wcDirX/Z is the axis toward the wall, and the Y values
     * measure height gained and per-tick progress.
     */
    private static boolean wallClimbActive = false;   
    private static boolean wallClimbUsed = false;  
    private static int wallClimbChain = 0;         
    private static int wallClimbTicks = 0;
    private static double wallClimbStartY = 0; 
    private static double wallClimbLastY = 0; 
    private static double wcDirX = 0, wcDirZ = 0;

    /**
     * vaultGroundY holds the last ground height, so vault probes can be made from ground level
     * after takeoff. vaultWasOnGround holds the previous tick's ground flag.
     */
    private static boolean vaultActive = false;
    private static int vaultTicks = 0;
    private static double vaultDirX = 0, vaultDirZ = 0;
    private static double vaultSpeed = 0;
    private static boolean vaultWasOnGround = true;
    private static double vaultGroundY = 0;

    /**
     * Copies of the current frame for methods called outside tick, such as
     * tryStartWallClimbFromJump and startLedgeClimb.
     */
    private static double lastDisp = 0; 
    private static double lastDirX = 0, lastDirZ = 1;
    /**
     * jumpPressed is true only on the tick the jump key goes down.
     */
    private static boolean wasJump = false;
    private static boolean jumpPressed = false;

    /**
     * sidestepTicks counts the running sidestep down. boostTicks opens a window after it in which
     * applyBoost may give one forward kick.
     */
    private static int sidestepTicks = 0;
    private static int sidestepCooldown = 0;
    private static int boostTicks = 0;
    private static double sidestepDirX = 0, sidestepDirZ = 0;
    private static double sidestepSpeed = 0; 

    /**
     * Volatile, so a read from another thread sees the latest write. isSlidingFor compares
     * slideOwner with the asked id.
     */
    private static volatile boolean slideActive = false;
    private static volatile UUID slideOwner;
    private static int slideTicks = 0;
    private static double slideStartSpeed = 0;
    private static double slideDirX = 0, slideDirZ = 0;

    private static final double STOP_DISTANCE = 0.5;

    // ===== Перед ванильным расчётом движения =====
    public static void onPreTravel(class_746 player, class_243 input) {
        // The coil lift goes in here, before the game's movement step, so this step already uses
        // it. Math.max keeps a faster upward speed.
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled) return;

        if (coilPending) {
            coilPending = false;
            class_243 v = player.method_18798();
            player.method_18800(v.field_1352, Math.max(v.field_1351, coilLift), v.field_1350);
        }
        // coilTicks counts down here, so COILING lasts 10 of these calls after a coil.
        if (coilTicks > 0) coilTicks--;

        // Спринт в воде: удерживаем режим плавания.
        if (waterSprinting && player.method_5799()) player.method_5728(true);
    }

    /**
     * Each getter interpolates between last tick's and this tick's camera value by the partial
     * tick td.
     */
    public static float camRoll(float td)    { return class_3532.method_16439(td, prevRoll, roll); }
    public static float camPitch(float td)   { return class_3532.method_16439(td, prevPitchOff, pitchOff); }
    public static float camOffsetY(float td) { return class_3532.method_16439(td, prevOffsetY, offsetY); }

    /**
     * Snapshot built by measure at the start of each tick, so every handler sees one consistent
     * view of input. Velocity is still read live from the player. disp is the horizontal distance
     * since the last tick, dir is its unit direction (or the look direction below 0.05), and turn
     * is the absolute yaw change in degrees.
     */
    private record Frame(class_746 player, ParkSEdgeConfig cfg, boolean onGround, boolean forward,
                         boolean hasInput, boolean shift,
                         boolean left, boolean right, boolean back,
                         double disp, double dirX, double dirZ, float yaw, float turn) {}

    /**
     * Speed of the last measured tick in km/h.
     */
    public static double hudKmh() { return currentKmh; }
    /**
     * While shifting, reports the fixed shift speed as a share of the maximum, for example 5 / 30
     * ≈ 0.167, instead of the internal momentum, which SHIFTING keeps at 0.
     */
    public static float momentum() { return state == PlayerState.SHIFTING ? (float) Math.min(1.0, ParkSEdgeConfig.get().shiftSpeedKmh / ParkSEdgeConfig.get().maxSpeedKmh) : momentum; }
    public static PlayerState state() { return state; }

    /**
     * True while a slide, ledge climb or wall climb runs; false whenever the mod is off.
     */
    public static boolean isInputLocked() { 
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled) return false;
        return slideActive || climbActive || wallClimbActive; 
    }

    /**
     * Only the player whose UUID started the slide counts as sliding.
     */
    public static boolean isSlidingFor(UUID id) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled || !cfg.slideEnabled) return false;
        return slideActive && id.equals(slideOwner);
    }

    // ===== Захват карниза =====
    public static boolean tryStartClimb(class_746 p) {
        // Starts only while the key binding read here is held, with the configured climb heights.
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled || !cfg.climbEnabled) return false;

        class_310 mc = class_310.method_1551();
        if (!mc.field_1690.field_1894.method_1434()) return false;

        return startLedgeClimb(p, cfg, cfg.climbMinHeight, cfg.climbMaxHeight);
    }

    /**
     * Same ledge test as a grounded climb but with the grab height range; tick calls it only after
     * 2 air ticks and once per airtime.
     */
    private static boolean tryStartAirGrab(class_746 p, ParkSEdgeConfig cfg) {
        if (!cfg.modEnabled || !cfg.grabEnabled) return false;
        return startLedgeClimb(p, cfg, cfg.grabMinHeight, cfg.grabMaxHeight);
    }

    private static boolean startLedgeClimb(class_746 p, ParkSEdgeConfig cfg, double minH, double maxH) {
        // Turns the yaw into a unit look vector in x and z: yaw 0 gives (0, 1) and yaw 90 gives
        // (−1, 0).
        double rad = Math.toRadians(p.method_36454());
        return startLedgeClimb(p, cfg, minH, maxH, -Math.sin(rad), Math.cos(rad));
    }

    /**
     * Захват карниза по явному направлению к стене dx, dz.
     */
    private static boolean startLedgeClimb(class_746 p, ParkSEdgeConfig cfg, double minH, double maxH,
                                            double dx, double dz) {
        // No grab starts while another move runs. A wall climb is allowed, so a wall climb can
        // hand over to a ledge climb.
        if (!cfg.modEnabled || climbActive || vaultActive || wallRunActive || slideActive || sidestepTicks > 0) return false;

        // The world test returns true when the shifted box is free, so its negation means
        // something blocks there. The box is moved by climbReach toward the wall.
        double r = cfg.climbReach;
        class_1937 w = p.method_37908();
        class_238 b = p.method_5829();

        // Перед игроком должна быть стена на высоте 1.7
        boolean hasWallAt1_7 = !w.method_8587(p, b.method_989(dx * r, 1.7, dz * r));
        if (!hasWallAt1_7) return false;

        double actualMinH = Math.max(1.8, minH); // не цепляемся ниже 1.8 блока
        // Scans upward in 0.1 steps, with 1e-6 so float rounding still reaches maxH. The first
        // free height ahead is the ledge top. For example, min 1.8 and max 2.5 blocked until 2.1
        // give climbTop = y + 2.12 and a high climb.
        for (double h = actualMinH; h <= maxH + 1e-6; h += 0.1) {
            if (!w.method_8587(p, b.method_989(dx * r, h, dz * r))) continue;
            // The player's own box lifted to the ledge height must be free too, or there is no
            // room to climb and the search stops.
            if (!w.method_8587(p, b.method_989(0, h, 0))) return false; 

            // Ending a wall climb here lets tickWallClimb hand over to the ledge climb in the same
            // tick.
            wallClimbActive = false;
            climbActive = true;
            climbTicks = 0;
            climbTop = p.method_23318() + h + 0.02;
            climbDirX = dx;
            climbDirZ = dz;
            isHighClimb = h >= 2.0;
            // Exit speed is the larger of climbForward and last tick's speed, capped at the
            // maximum. With max 30 km/h the cap is 0.4167, so a 0.5 m/tick run leaves the ledge at
            // 0.4167.
            climbExitSpeed = Math.min(Math.max(cfg.climbForward, lastDisp), cfg.maxSpeedKmh / KMH); 
            return true;
        }
        return false;
    }

    private static void tryStartVault(Frame f) {
        // A vault needs vaultMinKmh of speed. It probes for an obstacle, its top, headroom and
        // free space beyond, then picks the lowest launch speed that clears it, while tickVault
        // holds the horizontal speed.
        ParkSEdgeConfig cfg = f.cfg(); class_746 p = f.player();
        if (!cfg.modEnabled || !cfg.vaultEnabled) return;
        double speed = f.disp();
        if (speed * KMH < cfg.vaultMinKmh) return;
        double dx = f.dirX(), dz = f.dirZ();
        class_1937 w = p.method_37908();

        // Height above the last ground contact. Lowering the box by it makes every probe start
        // from ground level though the player has already left it.
        double dy = p.method_23318() - vaultGroundY;
        class_238 b = p.method_5829().method_989(0, -dy, 0);
        double d = -1;
        // Steps ahead in 0.1 until the box raised 0.2 is blocked; d is the obstacle distance, and
        // no hit within vaultReach means no vault.
        for (double t = 0.1; t <= cfg.vaultReach + 1e-6; t += 0.1) {
            if (!w.method_8587(p, b.method_989(dx * t, 0.2, dz * t))) { d = t; break; }
        }
        if (d < 0) return;

        double h = -1;
        // Just past the obstacle front, scans up in 0.05 steps until free, giving the obstacle
        // height. If it never frees, h stays −1 and fails the minimum-height check when that
        // minimum is 0 or more.
        for (double y = 0.4; y <= cfg.vaultMaxHeight + 1e-6; y += 0.05) {
            if (!w.method_8587(p, b.method_989(dx * (d + 0.1), y, dz * (d + 0.1)))) continue;
            h = y; break;
        }
        if (h < cfg.vaultMinHeight) return;
        // The player's own box lifted to the obstacle height must be free, so there is room to
        // pass over.
        if (!w.method_8587(p, b.method_989(0, h, 0))) return;

        double tFree = -1;
        // Looks for free space at the feet behind the obstacle, within vaultMaxDepth of its front;
        // without it the vault is refused.
        for (double t = d + 0.1; t <= d + cfg.vaultMaxDepth + 1e-6; t += 0.1) {
            if (w.method_8587(p, b.method_989(dx * t, 0.2, dz * t))) { tFree = t; break; }
        }
        if (tFree < 0) return;

        // Подбираем минимальную начальную vy, при которой траектория проходит над препятствием
        double g = cfg.gravity / 400.0;
        double need = h + cfg.vaultClearance;
        // Ticks to reach the obstacle and to clear the free spot, with speed floored at 0.05. For
        // example, speed 0.4, d 0.6 and tFree 1.2 give kObs = 2 and kEnd = ceil(3) + 1 = 4.
        int kObs = Math.max(1, (int) Math.ceil(d / Math.max(speed, 0.05)));
        int kEnd = (int) Math.ceil(tFree / Math.max(speed, 0.05)) + 1;
        double v0 = -1;
        // Simulates each candidate launch speed from 0.20 to 0.90 in 0.01 steps: each tick adds vy
        // to y, then takes gravity off vy and keeps 98% of it. The first speed whose height stays
        // at least h + clearance from tick kObs to kEnd wins; none gives 0.40.
        for (double c = 0.20; c <= 0.90 + 1e-9; c += 0.01) {
            double y = dy, vy = c; boolean ok = true;
            for (int k = 1; k <= kEnd; k++) {
                y += vy; vy = (vy - g) * 0.98;
                if (k >= kObs && y < need) { ok = false; break; }
            }
            if (ok) { v0 = c; break; }
        }
        if (v0 < 0) v0 = 0.40;
        // Only vertical speed is set here; tickVault overrides horizontal speed with vaultSpeed,
        // floored at 0.2, each tick.
        class_243 v = p.method_18798();
        p.method_18800(v.field_1352, v0, v.field_1350);
        vaultActive = true; vaultTicks = 0;
        vaultDirX = dx; vaultDirZ = dz; vaultSpeed = Math.max(speed, 0.2);
    }

    // ===== Подъём по стене =====
    public static boolean tryStartWallClimbFromJump(class_746 p) {
        // Uses last tick's speed because it is called from outside tick, which refreshes lastDisp.
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled || !cfg.wallClimbEnabled) return false;

        class_310 mc = class_310.method_1551();
        if (!mc.field_1690.field_1894.method_1434()) return false;

        return startWallClimb(p, cfg, lastDisp);
    }

    private static boolean startWallClimb(class_746 p, ParkSEdgeConfig cfg, double speed) {
        // Refused when used up this airtime, when the chain limit is reached, while another move
        // runs or in water.
        if (!cfg.modEnabled || !cfg.wallClimbEnabled || wallClimbUsed || wallClimbChain >= cfg.wallClimbMaxChain) return false;
        if (wallClimbActive || climbActive || vaultActive || wallRunActive || slideActive || sidestepTicks > 0) return false;
        if (p.method_5799()) return false;
        
        // The look direction is snapped to its dominant axis. The climb goes straight into an
        // axis-aligned face, and wcDirX/Z hold that axis.
        double rad = Math.toRadians(p.method_36454());
        double dx = -Math.sin(rad), dz = Math.cos(rad);
        double r = cfg.climbReach;
        class_1937 w = p.method_37908();
        class_238 b = p.method_5829();
        
        int ax = 0, az = 0;
        if (Math.abs(dx) >= Math.abs(dz)) ax = (int) Math.signum(dx);
        else az = (int) Math.signum(dz);
        double dot = ax * dx + az * dz;
        if (dot < 0.7) return false;

        // Стена перед игроком на высоте 0.5 или 1.0
        boolean hasWallInFront = !w.method_8587(p, b.method_989(ax * r, 0.5, az * r))
                || !w.method_8587(p, b.method_989(ax * r, 1.0, az * r));
        if (!hasWallInFront) return false;

        // Упираясь в стену, подъём разрешён при любой скорости
        boolean standingAtWall = p.field_5976
                || !w.method_8587(p, b.method_989(ax * 0.2, 0.2, az * 0.2));
        // Away from the wall the speed rule applies: wallClimbMinKmh 10 needs at least 10 / 72 ≈
        // 0.139 m/tick.
        if (!standingAtWall && speed * KMH < cfg.wallClimbMinKmh) return false;

        // wallClimbUsed and the chain count stay set until landing, unless a kick after a quick
        // turn clears wallClimbUsed.
        wallClimbActive = true;
        wallClimbUsed = true;
        wallClimbChain++;
        wallClimbTicks = 0;
        wallClimbStartY = p.method_23318();
        wallClimbLastY = p.method_23318();
        wcDirX = ax;
        wcDirZ = az;
        
        return true;
    }

    public static boolean tryStartSidestep(class_746 player) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled || !cfg.sidestepEnabled) return false;
        // A running sidestep returns true without restarting; no sideways input, an active slide or
        // a running cooldown refuses it.
        float side = player.field_3913.field_3907; if (side == 0 || slideActive || sidestepCooldown > 0) return false;
        if (sidestepTicks > 0) return true;
        // The sidestep direction is perpendicular to the look, on the input side: yaw 0 with side
        // > 0 gives (1, 0).
        double rad = Math.toRadians(player.method_36454());
        double fx = -Math.sin(rad), fz = Math.cos(rad);
        sidestepDirX = side > 0 ? fz : -fz; sidestepDirZ = side > 0 ? -fx : fx;
        
        // Растягиваем сайдстеп на столько тиков, чтобы смещение за тик
        // не превышало максимальную скорость.
        double capPerTick = (cfg.maxSpeedKmh + SPEED_MARGIN_KMH) / KMH;
        // With max 30 km/h the cap is 30.5 / 72 ≈ 0.424 per tick. A distance of 3 then needs
        // ceil(7.08) = 8 ticks, so a configured 5 ticks stretches to 8 and sidestepSpeed = 3 / 8 =
        // 0.375.
        int minTicks = (int) Math.ceil(cfg.sidestepDistance / capPerTick);
        
        sidestepTicks = Math.max(Math.max(1, cfg.sidestepTicks), minTicks); 
        sidestepSpeed = cfg.sidestepDistance / sidestepTicks; boostTicks = 0;
        class_243 v = player.method_18798();
        // The first tick gets one full sidestep speed added to the current velocity, scaled down
        // to the maximum speed if above it. Vertical speed is raised to at least 0.1.
        double targetX = v.field_1352 + sidestepDirX * sidestepSpeed;
        double targetZ = v.field_1350 + sidestepDirZ * sidestepSpeed;
        
        
        double maxCap = cfg.maxSpeedKmh / KMH;
        double hSpeed = Math.hypot(targetX, targetZ);
        if (hSpeed > maxCap) {
            targetX *= maxCap / hSpeed;
            targetZ *= maxCap / hSpeed;
        }
        
        player.method_18800(targetX, Math.max(v.field_1351, 0.1), targetZ);
        return true;
    }

    /**
     * Жесткое ограничение горизонтального смещения за тик: не больше
     * maxSpeedKmh + wallRunInitialBoostKmh + запас или удерживаемой скорости в воздухе.
     */
    public static void limitSpeed(class_746 player, double prevX, double prevZ) {
        // Runs after the game's movement step with the position from before it. It checks the real
        // displacement of that step and, if too fast, pulls position and velocity back by the same
        // factor.
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled) return;
        if (player.method_6128() || player.method_31549().field_7479) return; // элитры и полёт не ограничиваем

        // В воде — свой предел горизонтальной скорости
        if (player.method_5799() && !slideActive && !vaultActive) {
            double waterCap = 0.1597222222222222; // 11.5 км/ч
            class_243 v = player.method_18798();
            if (Math.hypot(v.field_1352, v.field_1350) > waterCap) {
                double s = waterCap / Math.hypot(v.field_1352, v.field_1350);
                player.method_18800(v.field_1352 * s, v.field_1351, v.field_1350 * s);
            }
            return;
        }

        // Horizontal displacement of the step just taken, measured against the caller's earlier
        // position.
        double dx = player.method_23317() - prevX;
        double dz = player.method_23321() - prevZ;
        double d = Math.sqrt(dx * dx + dz * dz);

        double allowedMaxKmh = cfg.maxSpeedKmh + cfg.wallRunInitialBoostKmh + SPEED_MARGIN_KMH;
        // The held air speed gets the same margin. Example: max 30, boost 10 and the margin give
        // 40.5 / 72 = 0.5625 per tick.
        double cap = Math.max(allowedMaxKmh / KMH, airSpeed + SPEED_MARGIN_KMH / KMH);

        // Steps of 1.0 or more are left alone, as measure does with such jumps. Otherwise both are
        // scaled: cap 0.5625 against d 0.75 gives s = 0.75.
        if (d > cap && d < 1.0) {
            double s = cap / d;
            player.method_5814(prevX + dx * s, player.method_23318(), prevZ + dz * s);

            class_243 v = player.method_18798();
            player.method_18800(v.field_1352 * s, v.field_1351, v.field_1350 * s);
        }
    }

    /**
     * Множитель для ванильного FOV: заменяет ванильную реакцию на бонус скорости
     * собственной сглаженной кривой.
     */
    public static float fovCorrection() {
        // The game widens FOV by half the speed bonus, so this divides that out and puts in an
        // eased curve of fovMomentum. For example, bonus 0.93 and fovMomentum 0.5 give ours = 1 +
        // 0.75 × 0.465 ≈ 1.349 against vanilla 1.465, a factor near 0.92 at strength 1.
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get(); 
        if (!cfg.modEnabled) return 1.0f;
        
        double vanilla = Math.max(0.1, 1.0 + appliedBonus * 0.5);
        float curvedFov = easeOutQuad(class_3532.method_15363(fovMomentum, 0f, 1.5f));
        double ours = 1.0 + curvedFov * maxBonus(cfg) * 0.5 * cfg.fovStrength;
        return (float)(ours / vanilla);
    }

    // ===== ОСНОВНОЙ ТИК =====
    public static void tick(class_746 player) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        cfg.validatePostLoad();
        
        // When disabled, every active move ends, an open slide is reported to the server, the pose
        // is reset, modifiers are removed, and camera and FOV values go to zero in both current
        // and prev copies, so nothing interpolates from stale values.
        if (!cfg.modEnabled) {
            if (slideActive || climbActive || wallClimbActive || vaultActive || wallRunActive) {
                if (slideActive) NetworkManager.sendToServer(new MovementActionPayload(MovementAction.SLIDE, false));
                slideActive = climbActive = wallClimbActive = vaultActive = wallRunActive = false;
                player.method_18380(class_4050.field_18076);
            }
            clearAttributes(player); 
            state = PlayerState.IDLE; 
            momentum = 0; fovMomentum = 0; appliedBonus = 0;
            offsetY = 0; pitchOff = 0; roll = 0;
            prevOffsetY = 0; prevPitchOff = 0; prevRoll = 0;
            return;
        }

        // measure also advances lastX/lastZ, so it must run once per tick before anything reads
        // disp.
        Frame f = measure(player, cfg);
        // Движение вперёд или отрыв от земли отменяют плавную остановку
        if (f.forward() || !f.onGround()) stopping = false;
        // Kept for methods called outside tick, which have no Frame.
        lastDisp = f.disp(); lastDirX = f.dirX(); lastDirZ = f.dirZ();
        if (f.onGround()) {
            // На земле сбрасываем воздушный буст и отметку shift в воздухе
            airBoostTicks = 0;
            if (!wasAirborne) lastShiftAirTick = -1000; // kept on the landing tick, whose roll check reads it
        }

        // Нет направленного ввода или почти нет скорости — гасим импульс
        boolean hasDirectionalInput = f.forward() || f.back() || f.left() || f.right();
        class_243 vel = player.method_18798();
        double horizontalSpeed = Math.hypot(vel.field_1352, vel.field_1350);
        
        // Without directional input, or below 0.02 horizontal speed, momentum drops. On the ground
        // with momentum left this is a smoothstep stop, which the IDLE case may call again in the
        // same tick; stopStamp makes that second call a no-op.
        if (!hasDirectionalInput || horizontalSpeed < 0.02) {
            if (f.onGround()) {
                if (!f.forward() && momentum > 0) {
                    tickStoppingSlide(player, f);
                } else {
                    momentum = 0; accelTicks = 0;
                }
            } else {
                momentum = 0; accelTicks = 0;
                // Без активного буста скорость в воздухе не удерживаем
                if (airBoostTicks == 0) airSpeed = 0;
            }
        }

        // A vault ends after 40 ticks or on landing after more than 2, and its speed becomes the
        // held air speed.
        if (vaultActive) { vaultTicks++; if (vaultTicks > 40 || (f.onGround() && vaultTicks > 2)) { vaultActive = false; airSpeed = vaultSpeed; } }
        runTicks = f.forward() ? runTicks + 1 : 0;
        // The cooldown only runs once the sidestep itself has finished.
        if (sidestepCooldown > 0 && sidestepTicks == 0) sidestepCooldown--;

        // shiftPressed and jumpPressed are press edges: true only on the tick the key goes down.
        boolean shiftPressed = f.shift() && !wasShift;
        wasShift = f.shift();
        // Спринт в воде: включается нажатием спринта в воде,
        // выключается вне воды или без движения вперёд
        boolean sprintNow = class_310.method_1551().field_1690.field_1867.method_1434();
        if (!player.method_5799()) waterSprinting = false;
        else {
            if (sprintNow && !wasSprintKey && cfg.waterSprintEnabled) {
                waterSprinting = true;
            }
            if (!f.forward() || f.disp() < 0.001) waterSprinting = false;
        }
        wasSprintKey = sprintNow;
        // Read from the key binding rather than the Frame, since the press edge must come from the
        // key itself.
        boolean jumpNow = class_310.method_1551().field_1690.field_1903.method_1434();
        jumpPressed = jumpNow && !wasJump;
        wasJump = jumpNow;

        // Анимация камеры при прыжке с земли; the game has already moved the player this tick, so
        // "on the ground" is vaultWasOnGround, the ground flag of the tick before the press.
        if (jumpPressed && vaultWasOnGround && !wallRunActive && !climbActive && !wallClimbActive) {
            jumpCamTicks = 0;
            isJumpCamAnimating = true;
        }

        // Прыжок в воздухе запоминается на 5 тиков для прыжка со стены
        if (jumpPressed && !vaultWasOnGround) jumpBufferTicks = 5;
        else if (jumpBufferTicks > 0) jumpBufferTicks--;

        // Runs before state resolution, so a wall run started or ended here already decides this
        // tick's state.
        updateWallRun(f);

        // Быстрый разворот по клавише
        if (ParkSEdgeClient.quickTurnKey != null && ParkSEdgeClient.quickTurnKey.method_1436()) {
            tryQuickTurn(player);
        }

        // Начало падения: запоминаем высоту
        boolean airborneNow = !f.onGround() && state != PlayerState.WALLRUN && state != PlayerState.WALLCLIMB;
        // The first airborne tick records the height and clears any stale fall distance from
        // onFallLanding.
        if (airborneNow && !wasAirborne) {
            fallStartY = player.method_23318();
            landingFall = 0;
        }
        
        // Shift при падении — запрос переката на сервер
        if (airborneNow && player.method_18798().field_1351 < -0.1 && cfg.rollEnabled && (shiftPressed || (f.shift() && (player.field_6012 - lastRollSendTick) >= 5))) {
            // Sending is limited to one message per 5 ticks while shift is held during a fall, or
            // to a fresh press. The stamp also marks the roll request for the landing check.
            lastShiftAirTick = player.field_6012;
            lastRollSendTick = player.field_6012;
            NetworkManager.sendToServer(new MovementActionPayload(MovementAction.ROLL, true));
        }

        // Обработка приземления
        if (!airborneNow && wasAirborne && f.onGround()) {
            // Если дистанция падения не передана, считаем её по высоте начала падения
            double fallDistance = landingFall > 0 ? landingFall : fallStartY - player.method_23318();
            // A fall of 2.7 gives an impact force of (2.7 − 1.2) / 3 = 0.5, and a fall of 1.5
            // gives 0.1, which is raised to the floor of 0.3.
            landingFall = 0;
            if (fallDistance > 1.2) {
                landingTicks = 12;
                landingImpactForce = (float) class_3532.method_15350((fallDistance - 1.2) / 3.0, 0.3, 1.0);
            }
            // Падение выше 3 блоков — перекат или жесткое приземление
            if (fallDistance > 3.0) {
                // Перекат засчитывается, если shift держится сейчас
                // или был нажат в воздухе не позже 20 тиков назад
                boolean wantedRoll = f.shift() || (player.field_6012 - lastShiftAirTick) <= MovementActionPayload.ROLL_BUFFER_TICKS;
                if (cfg.rollEnabled && wantedRoll) {
                    // Clears the player's accumulated fall value as the wall-climb hang does, and
                    // accelTicks then matches the kept momentum so running resumes from there.
                    player.field_6017 = 0.0f;
                    // Перекат сохраняет импульс не ниже 0.75
                    state = PlayerState.ROLLING;
                    rollTicks = 12;
                    momentum = Math.max(momentum, 0.75f);
                    accelTicks = (int)(momentum * cfg.accelSeconds * 20.0); rollCamTicks = 0; rollCamMaxTicks = Math.max(1, ticks(cfg.rollDurationSeconds)); isRollCamAnimating = true;
                } else {
                    // Жесткое приземление без ускорения, движение замерзает
                    state = PlayerState.HARD_LANDING;
                    // For 15 ticks the handler below zeroes horizontal velocity each tick, and
                    // resolveState keeps HARD_LANDING.
                    hardLandingTicks = 15;
                    momentum = 0; accelTicks = 0; airSpeed = 0;
                }
            }
        }

        // Прогресс анимации переката
        if (rollTicks > 0) { 
            rollTicks--;
            // rollProgress goes 1/12 ≈ 0.083 on the first tick up to 11/12, then reads 0 once the
            // roll ends, never 1.
            rollProgress = 1.0f - (rollTicks / 12.0f);
            if (rollTicks == 0) {
                rollProgress = 0.0f; 
            }
        }

        if (hardLandingTicks > 0) {
            hardLandingTicks--;
            player.method_18800(0, player.method_18798().field_1351, 0);
        }

        // Landing resets the air counter, the grab and, unless a climb is still running, the
        // wall-climb allowance and chain.
        airTicks = f.onGround() ? 0 : airTicks + 1;
        if (f.onGround()) grabUsed = false;
        if (f.onGround() && !wallClimbActive && !climbActive) { wallClimbUsed = false; wallClimbChain = 0; }
        
        // Подъём по стене имеет приоритет над захватом карниза в воздухе
        if ((jumpPressed || (jumpNow && player.field_5976)) && !wallRunActive && !climbActive && !wallClimbActive && !vaultActive) {
            // A jump press, or a held jump against a wall, first tries a wall climb when forward
            // is held. Only if that fails does it try an air grab, which needs more than 2 air
            // ticks and is allowed once per airtime.
            if (!f.forward() || !startWallClimb(player, cfg, f.disp())) {
                if (airTicks > 2 && !grabUsed && tryStartAirGrab(player, cfg)) {
                    grabUsed = true;
                }
            }
        }

        if (f.onGround()) coilUsed = false;
        // A coil needs a shift press in the air within coilMaxAirTimeSeconds of leaving the
        // ground, once per airtime. It also keeps the current speed as held air speed.
        if (cfg.coilEnabled && shiftPressed && !f.onGround() && !coilUsed && airTicks <= ticks(cfg.coilMaxAirTimeSeconds)
                && !wallRunActive && !wallClimbActive && !climbActive && !vaultActive) {
            coilLift = cfg.coilAirLiftPower;
            coilPending = true;
            coilTicks = 10; coilUsed = true;
            airSpeed = Math.max(airSpeed, f.disp());
            
            coilCamTicks = 0; isCoilCamAnimating = true;
        }

        // Leaving the ground ends a slide and tells the server.
        if (slideActive && !f.onGround()) {
            slideActive = false;
            NetworkManager.sendToServer(new MovementActionPayload(MovementAction.SLIDE, false));
        }

        if (cfg.slideEnabled && shiftPressed && f.onGround() && !slideActive && !wallClimbActive && !climbActive && !vaultActive && sidestepTicks == 0) {
            // For example, slideMinStartKmh 20 needs disp ≥ 20 / 72 ≈ 0.278.
            if (f.disp() * KMH >= cfg.slideMinStartKmh) {
                startSlide(f);
            }
        }

        // Fires only on the first airborne tick after ground, while rising faster than 0.1 with
        // forward and jump held.
        if (vaultWasOnGround && !f.onGround() && !vaultActive && f.forward() && player.method_18798().field_1351 > 0.1
                && jumpNow && !wallRunActive
                && !climbActive && !wallClimbActive && !slideActive && sidestepTicks == 0) {
            tryStartVault(f);
        }
        // Only vaultGroundY depends on the ground check; vaultWasOnGround is updated every tick
        // and must be, since the jump checks above read last tick's value.
        if (f.onGround()) vaultGroundY = player.method_23318(); vaultWasOnGround = f.onGround();

        // onTakeoff runs only when becoming airborne from a grounded state, not when a climb,
        // vault or wall run ends in the air.
        PlayerState next = resolveState(f);
        if (next != state) {
            if (next == PlayerState.AIRBORNE && state != PlayerState.CLIMBING && state != PlayerState.HIGH_CLIMB && state != PlayerState.WALLCLIMB && state != PlayerState.VAULTING && state != PlayerState.WALLRUN) {
                onTakeoff(f);
            }
            state = next;
        }

        // Runs after onTakeoff, so onTakeoff still sees the ground tick count from before takeoff;
        // updateChain then resets it.
        updateChain(f);

        // Столкновение со стеной
        if (player.field_5976 && coilTicks == 0 && !wallRunActive && !climbActive && !wallClimbActive && !vaultActive) {
            // A wall hit replaces this tick's state handler; the tic-tac branch in it needs a jump
            // press with last tick's ground flag.
            onWallHit(cfg);
        } else {
            switch (state) {
                case IDLE:
                    if (!f.forward() && f.onGround() && momentum > 0) {
                        tickStoppingSlide(player, f);
                    } else {
                        momentum = Math.max(0, momentum - DECEL); 
                        if (momentum == 0) accelTicks = 0;
                    }
                    break;
                case RUNNING: tickRunning(f); break;
                case AIRBORNE: holdAirSpeed(player, f.hasInput()); break;
                case COILING: holdAirSpeed(player, f.hasInput()); break;
                case WALLRUN: tickWallRun(f); break;
                case CLIMBING:
                case HIGH_CLIMB: tickClimb(f); break;
                case WALLCLIMB: tickWallClimb(f); break;
                case VAULTING: tickVault(f); break;
                case SIDESTEP: tickSidestep(f); break;
                case SHIFTING:
                    momentum = 0; accelTicks = 0;
                    break;
                case SLIDING: tickSliding(f); break;
                default: break;
            }
        }

        // Order matters: boost may still change momentum, FOV and attributes read the final
        // momentum, and the camera uses the final state.
        applyBoost(f);
        updateFov(f);
        applyAttributes(f);
        updateCamera(f);
        // Kept until the tick's end, so a wall hit sees whether the player was airborne before this tick.
        wasAirborne = airborneNow;
    }

    // --- Камера ---
    private static void updateCamera(Frame f) {
        // Sets roll, pitch offset and height offset in separate chains. In each chain an active
        // animation takes precedence over per-state values, and the rest ease toward mouse-driven
        // targets at cameraSmoothness.
        ParkSEdgeConfig cfg = f.cfg();
        prevRoll = roll;
        prevPitchOff = pitchOff;
        prevOffsetY = offsetY;

        if (!cfg.cameraEnabled) {
            offsetY = 0.0F;
            pitchOff = 0.0F;
            roll = 0.0F;
            lastYaw = f.yaw();
            return;
        }

        // Yaw change wrapped to −180..180. For example, a 10° turn with roll strength 0.5 gives 5°
        // of roll, clamped to ±cameraMaxAngle; pitch uses the absolute change.
        float dYaw = class_3532.method_15393(f.yaw() - lastYaw);
        float maxAngle = (float) cfg.cameraMaxAngle;
        float mouseRoll = class_3532.method_15363(dYaw * (float) cfg.cameraRollStrength, -maxAngle, maxAngle);
        float mousePitch = Math.min(Math.abs(dYaw) * (float) cfg.cameraPitchStrength, maxAngle);

        
        // An active wall-roll tween overrides every state-based roll until it completes, then
        // snaps to its target.
        if (isWallRollAnimating) {
            wallRollTicks++;
            float progress = class_3532.method_15363((float) wallRollTicks / wallRollMaxTicks, 0f, 1f);
            
            float eased = easeInOutCubic(progress);
            
            roll = wallRollStart + (wallRollTarget - wallRollStart) * eased;
            if (wallRollTicks >= wallRollMaxTicks) {
                isWallRollAnimating = false;
                roll = wallRollTarget;
            }
        } else if (state == PlayerState.WALLRUN) {
            roll = -wallSide * (float) cfg.wallRunRollAngle;
        } else if (state == PlayerState.SIDESTEP) {
            // Progress is taken against the configured sidestepTicks; a stretched sidestep holds
            // progress at 0 until it counts below that value.
            float sideProg = 1.0f - class_3532.method_15363((float) sidestepTicks / Math.max(1, cfg.sidestepTicks), 0f, 1f);
            float sideSign = (sidestepDirX * f.dirZ() - sidestepDirZ * f.dirX()) > 0 ? 1f : -1f;
            roll = sideSign * 6.5f * (1.0f - easeOutQuint(sideProg)) + mouseRoll;
        } else if (state == PlayerState.SLIDING) {
            roll = class_3532.method_15363(-dYaw * 0.6f, -8f, 8f);
        } else {
            if (state == PlayerState.RUNNING && f.onGround() && f.disp() > 0.02) {
                
                // Running bobs roll and, further below, pitch and height with the step phase,
                // scaled by momentum, so slow running bobs less.
                stepTimer += (float) (f.disp() * 2.2 * cfg.runBobbingStrength);
                float runRoll = (float) Math.cos(stepTimer) * 1.2f * momentum;
                roll += ((mouseRoll + runRoll) - roll) * (float) cfg.cameraSmoothness;
            } else {
                stepTimer *= 0.85f;
                roll += (mouseRoll - roll) * (float) cfg.cameraSmoothness;
            }
        }

        
        if (isRollCamAnimating) {
            rollCamTicks++;
            float progress = class_3532.method_15363((float) rollCamTicks / rollCamMaxTicks, 0f, 1f);
            // The roll pitch is a sine hump: 0 at start and end and rollPitchAngle at mid-roll.
            float smoothRollPitch = (float)cfg.rollPitchAngle * (float) Math.sin(progress * Math.PI);
            pitchOff = smoothRollPitch + mousePitch;

            if (rollCamTicks >= rollCamMaxTicks) isRollCamAnimating = false;
        } else if (isJumpCamAnimating) {
            jumpCamTicks++;
            float t = class_3532.method_15363(jumpCamTicks / 6.0f, 0f, 1f);
            pitchOff = -3.5f * (1.0f - easeOutQuad(t)) + mousePitch;
            if (jumpCamTicks >= 6) isJumpCamAnimating = false;
        } else if (state == PlayerState.VAULTING) {
            float vProg = class_3532.method_15363(vaultTicks / 10.0f, 0f, 1f);
            pitchOff = -18.0f * vProg * (1f - vProg) + mousePitch;
        } else if (state == PlayerState.CLIMBING || state == PlayerState.HIGH_CLIMB) {
            float maxTicks = isHighClimb ? 20.0f : 12.0f;
            float progress = class_3532.method_15363(climbTicks / maxTicks, 0f, 1f);
            // Pitch peaks at 40% of the climb: a 12-tick climb at tick 3 is at progress 0.25, so
            // peak = 0.625.
            float peak = progress < 0.4f ? progress / 0.4f : 1.0f - (progress - 0.4f) / 0.6f;
            pitchOff = (float) cfg.cameraClimbPitch * easeInOutCubic(peak) + mousePitch;
        } else if (state == PlayerState.WALLCLIMB) {
            float wcPulse = (float) Math.sin(wallClimbTicks * 0.6f);
            pitchOff = -3.0f + easeInOutSine(Math.abs(wcPulse)) * 1.5f + mousePitch;
        } else if (state == PlayerState.SLIDING) {
            float actionPitch = slideTicks < 5 ? -2.5f : 1.0f;
            pitchOff = actionPitch + mousePitch;
        } else {
            if (state == PlayerState.RUNNING && f.onGround() && f.disp() > 0.02) {
                float runPitch = (float) Math.sin(stepTimer * 2.0f) * 0.8f * momentum;
                pitchOff += ((mousePitch + runPitch) - pitchOff) * (float) cfg.cameraSmoothness;
            } else {
                pitchOff += (mousePitch - pitchOff) * (float) cfg.cameraSmoothness;
            }
        }
        if (isCoilCamAnimating) {
            coilCamTicks++;
            float t = class_3532.method_15363(coilCamTicks / 8.0f, 0f, 1f);
            
            // A triangle 0 → 1 → 0 over the 8 ticks, eased with overshoot, so the camera lifts a
            // bit past 0.15 and settles back.
            float phase = t < 0.5f ? t * 2.0f : (1.0f - t) * 2.0f;
            offsetY = 0.15f * easeOutBack(phase);
            if (coilCamTicks >= 8) isCoilCamAnimating = false;
        } else if (state == PlayerState.SLIDING) {
            float slideProgress = class_3532.method_15363(slideTicks / 8.0f, 0f, 1f);
            offsetY = -(float) cfg.slideCameraDrop * easeOutQuad(slideProgress);
        } else if (landingTicks > 0) {
            landingTicks--;
            float t = 1.0f - landingTicks / 12.0f;
            // A damped spring: t = 0.5 gives sin(π/2) × e^−1 ≈ 0.368 of the full dip.
            float spring = (float)(Math.sin(t * Math.PI) * Math.exp(-t * 2.0));
            offsetY = -spring * 0.09f * landingImpactForce * (float) cfg.landingImpactStrength;
        } else if (state == PlayerState.WALLCLIMB) {
            offsetY = easeInOutSine(Math.abs((float) Math.sin(wallClimbTicks * 0.6f))) * 0.04f;
        } else if (state == PlayerState.CLIMBING || state == PlayerState.HIGH_CLIMB) {
            float maxTicks = isHighClimb ? 20.0f : 12.0f;
            float progress = class_3532.method_15363(climbTicks / maxTicks, 0f, 1f);
            offsetY = (float) cfg.cameraClimbLift * easeInOutCubic(progress);
        } else if (state == PlayerState.VAULTING) {
            float vProg = class_3532.method_15363(vaultTicks / 10.0f, 0f, 1f);
            offsetY = (float) Math.sin(vProg * Math.PI) * 0.06f;
        } else {
            if (state == PlayerState.RUNNING && f.onGround() && f.disp() > 0.02) {
                float runY = (float) -Math.abs(Math.sin(stepTimer * 2.0f)) * 0.03f * momentum;
                offsetY += (runY - offsetY) * 0.4f;
            } else {
                offsetY += (0.0f - offsetY) * 0.3f;
            }
        }
        // Recorded last, so the next tick's turn and mouse roll both count from this tick's yaw.
        lastYaw = f.yaw();
    }
    /**
     * Priority: sidestep, ledge climb, wall climb, vault, wall run, coil, roll, hard landing, then
     * airborne, and only on the ground slide, shift, run or idle.
     */
    private static PlayerState resolveState(Frame f) {
        if (sidestepTicks > 0) return PlayerState.SIDESTEP;
        if (climbActive) return isHighClimb ? PlayerState.HIGH_CLIMB : PlayerState.CLIMBING;
        if (wallClimbActive) return PlayerState.WALLCLIMB;
        if (vaultActive) return PlayerState.VAULTING;
        if (wallRunActive) return PlayerState.WALLRUN; 
        if (coilTicks > 0) return PlayerState.COILING;
        if (rollTicks > 0) return PlayerState.ROLLING;
        if (hardLandingTicks > 0) return PlayerState.HARD_LANDING;
        if (!f.onGround()) return PlayerState.AIRBORNE;
        if (slideActive) return PlayerState.SLIDING;
        if (f.shift()) return PlayerState.SHIFTING; 
        return f.forward() ? PlayerState.RUNNING : PlayerState.IDLE;
    }

    /**
     * Turning past safeTurnDegrees costs momentum: a 30° turn with 15° safe loses 15 × 0.012 =
     * 0.18. Momentum then follows smoothstep over the window, e.g. accelSeconds 1.5 gives 30 ticks
     * and half way (t = 0.5) gives 0.5.
     */
    private static void tickRunning(Frame f) {
        ParkSEdgeConfig cfg = f.cfg();
        if (f.turn() > cfg.safeTurnDegrees && momentum > 0) {
            momentum = Math.max(0, momentum - (float) (f.turn() - cfg.safeTurnDegrees) * TURN_LOSS);
            accelTicks = (int)(momentum * cfg.accelSeconds * 20.0); // разгон продолжается с уменьшенного импульса
        }
        // рост по smoothstep на протяжении настраиваемого окна разгона
        int totalAccelTicks = (int)(cfg.accelSeconds * 20.0);
        // accelTicks may be past a window that was shortened meanwhile; it is held at the window's
        // end.
        accelTicks = Math.min(accelTicks + 1, totalAccelTicks);
        float t = (float) accelTicks / totalAccelTicks;
        momentum = t * t * (3 - 2 * t);
    }

    // Плавная остановка: скорость спадает по smoothstep от стартовой до нуля
    // за stopTotal тиков, после чего движение обнуляется.
    private static boolean stopping = false;            // активное торможение
    /**
     * stopTotal starts at 1, so any division by it before a stop begins is safe.
     */
    private static int stopTick = 0, stopTotal = 1;
    private static int stopStamp = -1;                  // защита от повторного вызова в том же тике
    private static double stopV0 = 0, stopDirX = 0, stopDirZ = 1;
    private static float stopM0 = 0;                    // импульс до остановки

    /**
     * Called from two places in the same tick; the player's tick count in stopStamp lets only the
     * first call act.
     */
    private static void tickStoppingSlide(class_746 player, Frame f) {
        if (stopStamp == player.field_6012) return;
        stopStamp = player.field_6012;
        if (!stopping) {
            stopping = true; stopTick = 0;
            stopM0 = momentum;
            // стартовая скорость: фактическое смещение или скорость по импульсу
            stopV0 = f.disp() > 0.05 ? f.disp() : speedFor(momentum, f.cfg());
            stopDirX = f.dirX(); stopDirZ = f.dirZ();
            // Faster stops last fewer ticks: v0 = 0.4 gives round(1 + 2.5) = 4 ticks, and slower
            // starts get longer stops, never under 2.
            stopTotal = Math.max(2, (int) Math.round(1.0 + 1.0 / stopV0));
        }
        stopTick++;
        float t = Math.min(1, stopTick / (float) stopTotal);
        // k falls by smoothstep: with 4 ticks, tick 1 gives t = 0.25 and k = 1 − 0.0625 × 2.5 =
        // 0.844. At t = 1 velocity and momentum go to zero and the stop ends.
        float k = 1 - t * t * (3 - 2 * t);               // smoothstep
        momentum = stopM0 * k;
        if (t < 1) {
            double v = stopV0 * k;
            player.method_18800(stopDirX * v, player.method_18798().field_1351, stopDirZ * v);
        } else {
            player.method_18800(0, player.method_18798().field_1351, 0);
            momentum = 0; accelTicks = 0; stopping = false;
        }
    }

    private static void tickSidestep(Frame f) {
        // The counter drops first, so the tick that reaches 0 ends the sidestep instead of
        // pushing.
        class_746 p = f.player(); sidestepTicks--;
        ParkSEdgeConfig cfg = f.cfg();
        double maxCap = cfg.maxSpeedKmh / KMH;
        
        if (sidestepTicks > 0) {
            class_243 v = p.method_18798();
            // Добавляем часть бокового импульса к текущей скорости
            p.method_18800(v.field_1352 + sidestepDirX * (sidestepSpeed * 0.25), v.field_1351, v.field_1350 + sidestepDirZ * (sidestepSpeed * 0.25));
            
            // Ограничиваем горизонтальную скорость максимальной
            double currentHoriz = Math.hypot(p.method_18798().field_1352, p.method_18798().field_1350);
            if (currentHoriz > maxCap) {
                double scale = maxCap / currentHoriz;
                p.method_18800(p.method_18798().field_1352 * scale, p.method_18798().field_1351, p.method_18798().field_1350 * scale);
            }
        } else {
            // Конец сайдстепа: импульс зависит от того, насколько взгляд
            // совпадает с направлением сайдстепа
            
            sidestepCooldown = ticks(cfg.sidestepCooldownSeconds); boostTicks = ticks(cfg.sidestepBoostSeconds);
            float yaw = p.method_36454();
            double lookX = -Math.sin(Math.toRadians(yaw));
            double lookZ = Math.cos(Math.toRadians(yaw));
            // With forward held, looking along the sidestep gives full momentum, and off-axis gets
            // less: dot 0.4 gives accuracy 0.5 and momentum 0.35 + 0.325 = 0.675.
            double dot = lookX * sidestepDirX + lookZ * sidestepDirZ;
            if (f.forward()) {
                if (dot >= 0.65) {
                    momentum = 1.0f;
                } else if (dot >= 0.15) {
                    double accuracy = (dot - 0.15) / 0.5;
                    momentum = (float)(0.35 + accuracy * 0.65);
                } else {
                    momentum = 0.15f;
                }
                accelTicks = (int)(momentum * cfg.accelSeconds * 20.0);
            } else {
                // без движения вперёд — полная остановка
                p.method_18800(0, p.method_18798().field_1351, 0);
                momentum = 0; accelTicks = 0; airSpeed = 0;
            }
        }
    }

    // Скольжение: скорость спадает квадратично от стартовой до slideEndKmh.
    // Слайд заканчивается при отпускании shift или по окончании спада, если есть место встать.
    private static void tickSliding(Frame f) {
        // Sets the player's pose each tick while sliding. Momentum can only go down here, to the
        // share matching the current slide speed.
        ParkSEdgeConfig cfg = f.cfg();
        class_746 p = f.player();
        slideTicks++; p.method_18380(class_4050.field_18079);
        
        // Квадратичное затухание
        double floor = cfg.slideEndKmh / KMH;
        // A decay that rounds to 0 ticks divides to infinity, which the min turns into t = 1 at
        // once.
        double t = Math.min(1.0, (double) slideTicks / ticks(cfg.slideDecaySeconds));
        double ease = 1 - (1 - t) * (1 - t);
        // Speed falls from the start speed to the floor along ease-out: half way, ease = 0.75, so
        // a 0.5 start with a 0.2 floor gives 0.2 + 0.3 × 0.25 = 0.275.
        double speed = floor + Math.max(0.0, slideStartSpeed - floor) * (1 - ease);
        momentum = Math.min(momentum, momentumFor(speed, cfg));

        // Room to stand means the box raised 1.2 is free; without it the slide goes on even with
        // shift released.
        boolean canStand = p.method_37908().method_8587(p, p.method_5829().method_1012(0, 1.2, 0));
        boolean over = (!f.shift() || t >= 1.0) && canStand;
        
        // При выходе из слайда гасим скорость как трение земли
        double k = over ? GROUND_FRICTION : 1.0;
        class_243 v = p.method_18798();
        // Horizontal velocity is set, not added, along the slide's fixed direction, so steering
        // does not turn a slide.
        p.method_18800(slideDirX * speed * k, v.field_1351, slideDirZ * speed * k);

        if (over) {
            slideActive = false;
            NetworkManager.sendToServer(new MovementActionPayload(MovementAction.SLIDE, false));
        }
    }

    /**
     * Direction and start speed are fixed from this tick's frame, and the server is told the slide
     * began.
     */
    private static void startSlide(Frame f) {
        slideActive = true; slideOwner = f.player().method_5667(); slideTicks = 0;
        slideStartSpeed = f.disp();
        slideDirX = f.dirX(); slideDirZ = f.dirZ();
        NetworkManager.sendToServer(new MovementActionPayload(MovementAction.SLIDE, true));
    }

    /**
     * Never slows the player: it only scales horizontal velocity up to the held air speed, and
     * does nothing when nearly still, where the direction is undefined.
     */
    private static void holdAirSpeed(class_746 player, boolean hasInput) {
        class_243 v = player.method_18798(); double hSpeed = Math.hypot(v.field_1352, v.field_1350);
        if (hSpeed < 1.0E-4) return;

        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        double normalCap = cfg.maxSpeedKmh / KMH;

        if (airBoostTicks > 0) {
            airBoostTicks--;
            // Буст спадает по smoothstep к обычному пределу
            double totalDurationTicks = ticks(Math.max(1.0, cfg.wallBoostDecaySeconds));
            double decayProgress = 1.0 - (airBoostTicks / totalDurationTicks);
            double easeDecay = decayProgress * decayProgress * (3.0 - 2.0 * decayProgress);
            // The boost eases from its start speed down to the normal cap over at least 20 ticks,
            // since the seconds are floored at 1.
            airSpeed = class_3532.method_16436(easeDecay, airBoostStartSpeed, normalCap);
        } else {
            // Скорость выше обычного предела постепенно убывает
            if (airSpeed > normalCap) {
                // Without a boost, speed above the cap falls linearly: airDecayPerSecond 2 takes
                // 0.1 per tick off.
                airSpeed = Math.max(normalCap, airSpeed - cfg.airDecayPerSecond / 20.0);
            }
        }

        // Не замедляем: берём большую из ванильной и удерживаемой скорости
        double target = Math.max(hSpeed, airSpeed);
        // s is at least 1 because target is at least hSpeed.
        double s = target / hSpeed;
        player.method_18800(v.field_1352 * s, v.field_1351, v.field_1350 * s);
    }

    private static void onTakeoff(Frame f) {
        ParkSEdgeConfig cfg = f.cfg();
        airSpeed = f.disp();
        // Takeoff without upward speed, such as stepping off an edge, keeps the speed but neither
        // starts nor continues a hop chain.
        if (f.player().method_18798().field_1351 <= 0.0) return; 

        // A chained hop adds HOP_GAIN up to the hop cap, then caps speed by a limit that eases
        // from the chain's start speed to hopCap. With hopCap 0.5, start 0.7 and t 0.5, ease is
        // 0.75 and the cap is 0.5 + 0.2 × 0.25 = 0.55.
        if (inChain && groundTicks <= CHAIN_TICKS) {
            double hopCap = cfg.hopCapKmh / KMH;
            float hopCapM = momentumFor(hopCap, cfg);
            if (momentum < hopCapM) { momentum = Math.min(hopCapM, momentum + HOP_GAIN); accelTicks = (int)(momentum * cfg.accelSeconds * 20.0); airSpeed = Math.max(airSpeed, speedFor(momentum, cfg)); }
            double t = Math.min(1.0, (double) chainTicks / ticks(cfg.hopDecaySeconds));
            double ease = 1 - (1 - t) * (1 - t);
            double cap = hopCap + Math.max(0.0, chainStartSpeed - hopCap) * (1 - ease);
            airSpeed = Math.min(airSpeed, cap); momentum = Math.min(momentum, momentumFor(cap, cfg)); accelTicks = (int)(momentum * cfg.accelSeconds * 20.0);
        } else {
            inChain = true; chainTicks = 0; chainStartSpeed = airSpeed;
        }
    }

    /**
     * Checks side 1, then side −1, for a wall on either side of the motion direction. The first
     * side that passes wins, and its axis-snapped direction goes into wallDirX/Z; side 1 is the
     * same perpendicular that left input maps to in tryStartSidestep.
     */
    private static int detectWall(Frame f) {
        class_746 p = f.player(); class_1937 w = p.method_37908(); class_238 b = p.method_5829();
        double reach = f.cfg().wallRunReach;
        for (int side = 1; side >= -1; side -= 2) {
            double sx = side * f.dirZ(), sz = side * -f.dirX();
            int ax = 0, az = 0;
            if (Math.abs(sx) >= Math.abs(sz)) ax = (int) Math.signum(sx);
            else az = (int) Math.signum(sz);
            // The wall must block at foot level and 1.0 up, with no close wall behind.
            if ((ax != 0 || az != 0) && !w.method_8587(p, b.method_989(ax * reach, 0.0, az * reach))
                    && !w.method_8587(p, b.method_989(ax * reach, 1.0, az * reach))
                    && !oppositeWallNear(f, ax, az)) {
                wallDirX = ax; wallDirZ = az; return side;
            }
        }
        return 0;
    }

    /**
     * Есть ли стена с противоположной стороны ближе wallRunOppositeGap
     * (узкий проход, где бег по стене не нужен).
     */
    private static boolean oppositeWallNear(Frame f, int ax, int az) {
        // A gap of 0 or less turns this check off.
        double gap = f.cfg().wallRunOppositeGap;
        if (gap <= 0) return false;
        class_746 p = f.player(); class_1937 w = p.method_37908(); class_238 b = p.method_5829();
        return !w.method_8587(p, b.method_989(-ax * gap, 0.0, -az * gap))
                || !w.method_8587(p, b.method_989(-ax * gap, 1.0, -az * gap));
    }

    /**
     * Contact is only tested at foot level, along the stored wall axis.
     */
    private static boolean wallContact(Frame f) {
        class_746 p = f.player(); double r = f.cfg().wallRunReach;
        return !p.method_37908().method_8587(p, p.method_5829().method_989(wallDirX * r, 0.0, wallDirZ * r));
    }

    /**
     * Vertical speed across the run goes from wallRunUpVy to 0 at the peak share, then to
     * wallRunEndVy. With 30 ticks and peak 0.4, tick 6 is u = 0.2, half way to the peak, so half
     * of wallRunUpVy.
     */
    private static double wallRunVy(ParkSEdgeConfig cfg, int t) {
        double u = Math.min(1.0, t / (double) Math.max(1, ticks(cfg.wallRunSeconds)));
        double p = cfg.wallRunPeak;
        if (u < p) return class_3532.method_16436(u / p, cfg.wallRunUpVy, 0.0);
        return class_3532.method_16436((u - p) / (1.0 - p), 0.0, cfg.wallRunEndVy);
    }

    private static void updateWallRun(Frame f) {
        ParkSEdgeConfig cfg = f.cfg();
        // Touching the ground clears the cooldown and the remembered wall; in the air the cooldown
        // counts down.
        if (f.onGround()) { wallRunCooldown = 0; hasLastWall = false; } else if (wallRunCooldown > 0) { wallRunCooldown--; }

        if (wallRunActive) {
            // Keeping a run needs only 70% of the start speed, so a run started at the threshold
            // does not drop at once.
            boolean ok = cfg.wallRunEnabled && !f.onGround() && !f.player().method_5799() && f.forward()
                    && wallContact(f) && !oppositeWallNear(f, (int) wallDirX, (int) wallDirZ)
                    && Math.max(f.disp(), airSpeed) * KMH >= cfg.wallRunMinKmh * 0.7
                    && wallRunTicks < ticks(cfg.wallRunSeconds);
            if (!ok) {
                wallRunActive = false;
                // A run that used its full time blocks new runs until landing resets the cooldown;
                // any other end blocks them for 6 ticks.
                wallRunCooldown = wallRunTicks >= ticks(cfg.wallRunSeconds) ? 100000 : 6;
                if (wallRollTarget != 0.0F) { wallRollStart = roll; wallRollTarget = 0.0F; wallRollTicks = 0; wallRollMaxTicks = Math.max(1, ticks(cfg.wallRunRollDuration)); isWallRollAnimating = true; }
            }
            return;
        }

        double currentSpeedKmh = Math.max(f.disp(), airSpeed) * KMH;
        if (cfg.wallRunEnabled && !f.onGround() && !f.player().method_5799() && wallRunCooldown == 0
                && f.forward() && sidestepTicks == 0 && !slideActive && !wallClimbActive
                && !climbActive && !vaultActive
                && currentSpeedKmh >= cfg.wallRunMinKmh) {

            int side = detectWall(f);
            if (side != 0) {
                // The wall is identified by axis, sign and the block coordinate reached ahead. For
                // example, x 10.7 with wallDirX 1 and reach 0.5 gives coordinate 11.
                int currentAxis = wallDirX != 0 ? 0 : 1, currentDir = currentAxis == 0 ? (int) wallDirX : (int) wallDirZ;
                double reach = cfg.wallRunReach;
                int currentCoord = currentAxis == 0 ? class_3532.method_15357(f.player().method_23317() + wallDirX * reach) : class_3532.method_15357(f.player().method_23321() + wallDirZ * reach);
                // Within one block on the same axis and side counts as the same wall, which only
                // wallRunChaining lets the player run again before landing.
                boolean isSameWall = hasLastWall && lastWallAxis == currentAxis && lastWallDir == currentDir && Math.abs(currentCoord - lastWallCoord) <= 1;
                if (isSameWall && !cfg.wallRunChaining) return;
                
                wallRunActive = true; wallRunTicks = 0; wallSide = side; hasLastWall = true;
                lastWallAxis = currentAxis; lastWallDir = currentDir; lastWallCoord = currentCoord;
                
                // Стартовая скорость бега по стене: не ниже максимальной плюс начальный буст
                double baseTargetKmh = Math.max(f.disp() * KMH, cfg.maxSpeedKmh);
                // For example, 25 km/h with max 30 and boost 10 gives 40 / 72 ≈ 0.556 m/tick.
                wallRunInitialSpeed = (baseTargetKmh + cfg.wallRunInitialBoostKmh) / KMH;
                airSpeed = wallRunInitialSpeed;
                momentum = 1; accelTicks = (int)(cfg.accelSeconds * 20.0);
                wallRollStart = roll; wallRollTarget = -wallSide * (float) cfg.wallRunRollAngle;
                wallRollTicks = 0; wallRollMaxTicks = Math.max(1, ticks(cfg.wallRunRollDuration)); isWallRollAnimating = true;

                // A jump pressed up to 5 ticks before touching the wall jumps off it at once.
                if (jumpBufferTicks > 0) { jumpBufferTicks = 0; wallJump(f); }
            }
        }
    }

    private static void tickWallRun(Frame f) {
        ParkSEdgeConfig cfg = f.cfg();
        // The press that took off from the ground and attached the run (wallRunTicks still 0) is no
        // wall jump; an air press before contact already became one in updateWallRun.
        if (jumpPressed && wallRunTicks > 0) { wallJump(f); return; }
        wallRunTicks++;
        double targetSpeed = cfg.maxSpeedKmh / KMH;
        // Speed eases by smoothstep from the start speed to the maximum over
        // wallBoostDecaySeconds. For example, 20 ticks at tick 10 is half way.
        double decayProgress = Math.min(1.0, wallRunTicks / (double) ticks(cfg.wallBoostDecaySeconds));
        double easeDecay = decayProgress * decayProgress * (3.0 - 2.0 * decayProgress);
        airSpeed = class_3532.method_16436(easeDecay, wallRunInitialSpeed, targetSpeed);
        // Multiplying by 1 − |wallDir| drops the component into the wall: with wallDirX 1, only
        // the z part is left, then it is normalised.
        double ux = f.dirX() * (1 - Math.abs(wallDirX)), uz = f.dirZ() * (1 - Math.abs(wallDirZ));
        double len = Math.hypot(ux, uz);
        // When moving almost straight into the wall, too little remains to normalise, so the full
        // direction is used.
        if (len < 0.2) { ux = f.dirX(); uz = f.dirZ(); len = 1.0; }
        ux /= len; uz /= len;
        // A small constant push into the wall keeps contact, and the vertical speed follows the
        // run's curve.
        f.player().method_18800(ux * airSpeed + wallDirX * cfg.wallRunStick, wallRunVy(cfg, wallRunTicks),
                uz * airSpeed + wallDirZ * cfg.wallRunStick);
    }

    private static void tickVault(Frame f) {
        // Holds the vault's horizontal speed and direction each tick; gravity alone shapes the
        // vertical arc chosen at the start.
        class_746 p = f.player(); class_243 v = p.method_18798();
        p.method_18800(vaultDirX * vaultSpeed, v.field_1351, vaultDirZ * vaultSpeed);
    }

    private static void tickWallClimb(Frame f) {
        // A kick needs more than one climb tick, so the press that started the climb is not taken
        // as a kick.
        ParkSEdgeConfig cfg = f.cfg(); class_746 p = f.player(); wallClimbTicks++;
        if (jumpPressed && wallClimbTicks > 1) {
            double rad = Math.toRadians(p.method_36454()); double lookX = -Math.sin(rad), lookZ = Math.cos(rad);
            boolean turned = wallClimbTurnTicks > 0;
            // Holding back turns the player around and kicks harder along the old look direction.
            // That push points back from the wall, and clearing the used flag and last wall lets
            // the player climb or run again before landing.
            if (cfg.wallClimbQuickTurnEnabled && f.back()) {
                p.method_18800(lookX * cfg.wallClimbKickPush * 1.3, cfg.wallClimbKickUp * 1.2, lookZ * cfg.wallClimbKickPush * 1.3);
                p.method_36456(p.method_36454() + 180F); wallClimbUsed = false; hasLastWall = false;
            } else {
                p.method_18800(lookX * cfg.wallClimbKickPush, cfg.wallClimbKickUp, lookZ * cfg.wallClimbKickPush);
                if (turned) { wallClimbUsed = false; hasLastWall = false; }
            }
            airSpeed = cfg.wallClimbKickPush; wallClimbActive = false; wallClimbTurnTicks = 0; return;
        }
        // The hang zeroes velocity and the fall value each tick and tells the server to reset the
        // fall; when it runs out, the climb ends.
        if (wallClimbTurnTicks > 0) {
            wallClimbTurnTicks--;
            p.method_18800(0, 0, 0);
            p.field_6017 = 0.0F; // зависание после разворота не накапливает падение
            NetworkManager.sendToServer(new MovementActionPayload(MovementAction.RESET_FALL, true));
            if (wallClimbTurnTicks == 0) wallClimbActive = false; return;
        }
        double r = cfg.climbReach; class_1937 w = p.method_37908(); class_238 b = p.method_5829();
        // Checked 0.2 above the feet: once the wall ends at that height the climb has reached its
        // top.
        boolean wallInFront = !w.method_8587(p, b.method_989(wcDirX * r, 0.2, wcDirZ * r));
        // Стена кончилась — пробуем перейти в захват карниза
        if (!wallInFront) {
            // Hands over to a ledge climb along the same axis and runs its first tick now, so
            // there is no frame without upward motion.
            if (startLedgeClimb(p, cfg, 1.8, cfg.climbMaxHeight, wcDirX, wcDirZ)) tickClimb(f);
            else wallClimbActive = false;
            return;
        }
        double risen = p.method_23318() - wallClimbStartY;
        double limit = cfg.wallClimbMaxHeight;
        // Застряли: после 3 тиков подъём за тик меньше 0.02
        boolean stuck = wallClimbTicks > 3 && (p.method_23318() - wallClimbLastY) < 0.02;
        wallClimbLastY = p.method_23318();
        // The climb ends at the height limit, after 60 ticks or when it stalls against something
        // above.
        if (risen >= limit || wallClimbTicks > 60 || stuck) { wallClimbActive = false; return; }
        
        // Speed halves linearly toward the limit: speed 0.2, limit 3 and risen 1.5 give 0.15. It
        // is then capped so the climb ends at most 0.05 past the limit.
        double vy = cfg.wallClimbSpeed * (1.0 - 0.5 * Math.min(1.0, risen / limit));
        // не поднимаемся выше предела больше чем на 0.05
        vy = Math.min(vy, limit - risen + 0.05);
        p.method_18800(wcDirX * 0.04, vy, wcDirZ * 0.04);
    }

    private static void tickClimb(Frame f) {
        // Rises at most the remaining height plus 0.02 per tick, with a slight push toward the
        // ledge. When within 0.03 of the top, or after 60 ticks, it stops rising and pushes
        // forward at the exit speed.
        ParkSEdgeConfig cfg = f.cfg(); class_746 p = f.player(); climbTicks++;
        double remaining = climbTop - p.method_23318();
        if (remaining > 0.03 && climbTicks < 60) {
            double currentClimbSpeed = isHighClimb ? cfg.highClimbSpeed : cfg.climbSpeed;
            double vy = Math.min(currentClimbSpeed, remaining + 0.02);
            p.method_18800(climbDirX * 0.04, vy, climbDirZ * 0.04); 
        } else {
            p.method_18800(climbDirX * climbExitSpeed, 0.0, climbDirZ * climbExitSpeed);
            airSpeed = climbExitSpeed; climbActive = false; isHighClimb = false;
        }
    }

    private static void wallJump(Frame f) {
        ParkSEdgeConfig cfg = f.cfg(); class_746 p = f.player();
        double rad = Math.toRadians(p.method_36454());
        double lookX = -Math.sin(rad), lookZ = Math.cos(rad);
        
        // Within the boost window after attaching, the jump keeps the run's start speed and starts
        // an air boost that holdAirSpeed eases down. Later jumps use the current held speed.
        int windowTicks = ticks(cfg.wallBoostWindowSeconds);
        double finalSpeed = airSpeed;
        // Прыжок вскоре после начала бега по стене сохраняет стартовую скорость и даёт буст в воздухе
        if (cfg.wallBoostEnabled && wallRunTicks <= windowTicks) {
            finalSpeed = wallRunInitialSpeed;
            momentum = 1; accelTicks = (int)(cfg.accelSeconds * 20.0);
            double boostDuration = Math.max(1.0, cfg.wallBoostDecaySeconds);
            airBoostTicks = ticks(boostDuration);
            airBoostStartSpeed = finalSpeed;
        }
        
        // Goes along the look, not away from the wall, scaled by wallJumpKeep and capped at max
        // plus boost. For example, 40 km/h gives 0.556 m/tick.
        double vx = lookX * finalSpeed * cfg.wallJumpKeep, vz = lookZ * finalSpeed * cfg.wallJumpKeep;
        double h = Math.hypot(vx, vz);
        
        // Ограничиваем горизонтальную скорость прыжка со стены
        double cap = (cfg.maxSpeedKmh + cfg.wallRunInitialBoostKmh) / KMH;
        if (h > cap) {
            vx *= cap / h; vz *= cap / h;
            h = cap;
        }
        
        p.method_18800(vx, cfg.wallJumpUp, vz);
        // The 6-tick cooldown stops the same wall catching the player again the next tick, and the
        // roll tween returns to level.
        airSpeed = h; wallRunActive = false; wallRunCooldown = 6; jumpBufferTicks = 0;
        wallRollStart = roll; wallRollTarget = 0.0F; wallRollTicks = 0; wallRollMaxTicks = Math.max(1, ticks(cfg.wallJumpRollDuration)); isWallRollAnimating = true;
    }

    private static void onWallHit(ParkSEdgeConfig cfg) {
        // Тик-так: отскок от стены при прыжке с земли
        if (cfg.ticTacEnabled && !wasAirborne && jumpPressed) {
            class_746 p = class_310.method_1551().field_1724;
            if (p != null) {
                class_243 vel = p.method_18798();
                p.method_18800(-vel.field_1352 * 0.8, cfg.wallClimbKickUp * 0.9, -vel.field_1350 * 0.8);
                airSpeed = Math.max(airSpeed, 0.3); return;
            }
        }
        momentum *= WALL_LOSS; accelTicks = (int)(momentum * cfg.accelSeconds * 20.0);
        airSpeed *= WALL_LOSS; airBoostTicks = 0;
        if (slideActive) { slideActive = false; NetworkManager.sendToServer(new MovementActionPayload(MovementAction.SLIDE, false)); }
        boostTicks = 0;
        if (sidestepTicks > 0) { sidestepTicks = 0; sidestepCooldown = ticks(cfg.sidestepCooldownSeconds); }
    }

    /**
     * Counts ground ticks; staying down longer than CHAIN_TICKS breaks the chain, and chainTicks
     * grows on every tick while it lasts.
     */
    private static void updateChain(Frame f) { groundTicks = f.onGround() ? groundTicks + 1 : 0; if (f.onGround() && groundTicks > CHAIN_TICKS) inChain = false; if (inChain) chainTicks++; }

    private static void applyBoost(Frame f) {
        // The window counts down every tick, but the kick needs forward input on the ground and
        // fires at most once.
        if (boostTicks <= 0) return; boostTicks--;
        class_746 p = f.player(); float fwd = p.field_3913.field_3905; if (fwd <= 0 || !f.onGround()) return;
        
        // Буст после сайдстепа, если направление ввода близко к направлению сайдстепа
        
        float side = p.field_3913.field_3907; double rad = Math.toRadians(f.yaw()); double fx = -Math.sin(rad), fz = Math.cos(rad);
        // Input direction in world space: the forward part along the look plus the side part along
        // the perpendicular, the same one used for sidestep directions.
        double ix = fx * fwd + fz * side, iz = fz * fwd - fx * side;
        double len = Math.sqrt(ix * ix + iz * iz);
        if (len < 1.0E-6) return;
        double cos = (ix * sidestepDirX + iz * sidestepDirZ) / len;
        // The input must lie within sidestepBoostAngle of the sidestep: 30° needs a cosine of at
        // least 0.866.
        if (cos < Math.cos(Math.toRadians(f.cfg().sidestepBoostAngle))) return;
        momentum = Math.min(1.0f, momentum + 0.3f);
        accelTicks = (int)(momentum * f.cfg().accelSeconds * 20.0);
        // Adds 0.3 momentum up to 1 and sets horizontal velocity to that speed times
        // GROUND_FRICTION, along the input.
        double kick = speedFor(momentum, f.cfg()) * GROUND_FRICTION;
        class_243 v = p.method_18798();
        p.method_18800(ix / len * kick, v.field_1351, iz / len * kick);
        boostTicks = 0;
    }

    private static Frame measure(class_746 p, ParkSEdgeConfig cfg) {
        float yaw = p.method_36454(); double dx = p.method_23317() - lastX, dz = p.method_23321() - lastZ; double disp = Math.sqrt(dx * dx + dz * dz);
        // A step over 1.0 counts as no movement, so teleports do not show as speed.
        if (disp > 1.0) disp = 0;
        lastX = p.method_23317(); lastZ = p.method_23321(); currentKmh = disp * KMH;
        double dirX, dirZ;
        // Below 0.05 the motion direction is unreliable, so the look direction stands in.
        if (disp > 0.05) { dirX = dx / disp; dirZ = dz / disp; }
        else { double rad = Math.toRadians(yaw); dirX = -Math.sin(rad); dirZ = Math.cos(rad); }
        float turn = Math.abs(class_3532.method_15393(yaw - lastYaw));
        float fwd = p.field_3913.field_3905, side = p.field_3913.field_3907;
        boolean shift = class_310.method_1551().field_1690.field_1832.method_1434();
        boolean left = side > 0.0f;
        boolean right = side < 0.0f;
        boolean back = fwd < 0.0f;
        
        return new Frame(p, cfg, p.method_24828(), fwd > 0, (fwd != 0 || side != 0), shift, left, right, back, disp, dirX, dirZ, yaw, turn);
    }

    private static void updateFov(Frame f) {
        ParkSEdgeConfig cfg = f.cfg(); 
        double currentSpeedKmh = f.disp() * KMH; 
        // Speed share of the maximum, clamped to 0..1.5; standing still on the ground with no
        // input aims for 0.
        float speedRatio = (float) class_3532.method_15350(currentSpeedKmh / cfg.maxSpeedKmh, 0.0, 1.5);
        float target = (!f.hasInput() && f.onGround()) ? 0f : Math.max(momentum, speedRatio);

        // Дополнительное расширение FOV для отдельных состояний
        if (state == PlayerState.WALLRUN) {
            target += (float) cfg.wallRunFovKick;
        } else if (state == PlayerState.SLIDING) {
            target += (float) cfg.slideFovKick;
        } else if (state == PlayerState.SIDESTEP) {
            float sideProg = 1f - class_3532.method_15363((float) sidestepTicks / Math.max(1, cfg.sidestepTicks), 0f, 1f);
            target += (float) cfg.sidestepFovKick * (1.0f - easeOutQuint(sideProg));
        } else if (isCoilCamAnimating) {
            target += (float) cfg.coilFovKick;
        }
        
        // Сжатие FOV при приземлении
        if (landingTicks > 0) {
            float landingFactor = landingTicks / 12.0f;
            target -= (float) cfg.landingFovCompress * landingImpactForce * landingFactor;
        }
        
        target = class_3532.method_15363(target, 0f, 1.6f);
        float attackSpeed = (float) cfg.fovAttackSpeed; 
        float releaseSpeed = (float)(1.0 / Math.max(1.0, cfg.fovReturnSeconds * 20.0));
        // Widening follows fovAttackSpeed; narrowing follows 1 / (fovReturnSeconds × 20), capped
        // at 0.15. For example, 0.5 s gives 0.1 of the gap per tick.
        float lerpFactor = (target > fovMomentum) ? attackSpeed : Math.min(0.15f, releaseSpeed);
        fovMomentum += (target - fovMomentum) * lerpFactor;
    }

    private static void applyAttributes(Frame f) {
        class_746 p = f.player(); ParkSEdgeConfig cfg = f.cfg();
        // В SHIFTING при неполном вводе бонус увеличивается, чтобы скорость
        // оставалась равной shiftSpeedKmh
        double shiftInputScale = 1.0;
        if (state == PlayerState.SHIFTING) {
            double len = Math.hypot(p.field_3913.field_3905, p.field_3913.field_3907);
            if (len > 0.05) shiftInputScale = Math.min(1.0, len);
        }
        // Shifting sets a bonus that pins speed to shiftSpeedKmh. 5 km/h gives 0.0694 / 0.2158 − 1
        // ≈ −0.678, and at half input it gives 0.644 − 1 ≈ −0.356 to make up for the smaller
        // input.
        appliedBonus = state == PlayerState.SHIFTING
                ? ((cfg.shiftSpeedKmh / KMH / BASE_SPEED) / shiftInputScale - 1.0)
                : curve(momentum) * maxBonus(cfg);
        setModifier(p, class_5134.field_23719, MOMENTUM_ID, appliedBonus, class_1322.class_1323.field_6331);
        // Jump takes its multiplier minus 1, so a multiplier of 1 gives a zero amount and removes
        // the modifier.
        setModifier(p, class_5134.field_49078, GRAVITY_ID, cfg.gravity / 400.0 - VANILLA_GRAVITY, class_1322.class_1323.field_6328);
        setModifier(p, class_5134.field_23728, JUMP_ID, cfg.jumpMultiplier - 1.0, class_1322.class_1323.field_6331);
    }

    private static void clearAttributes(class_746 p) { removeModifier(p, class_5134.field_23719, MOMENTUM_ID); removeModifier(p, class_5134.field_49078, GRAVITY_ID); removeModifier(p, class_5134.field_23728, JUMP_ID); }

    private static void setModifier(class_746 p, class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 op) {
        // An attribute the player lacks is skipped.
        class_1324 inst = p.method_5996(attribute); if (inst == null) return; class_1322 old = inst.method_6199(id);
        // A zero amount removes the modifier, and an amount within 1e-9 of the current one is left
        // in place, so the modifier is not rebuilt every tick.
        if (Math.abs(amount) < 1.0E-9) { if (old != null) inst.method_6200(id); return; }
        if (old != null && Math.abs(old.comp_2449() - amount) < 1.0E-9) return; inst.method_6200(id); inst.method_26835(new class_1322(id, amount, op));
    }
    private static void removeModifier(class_746 p, class_6880<class_1320> attribute, class_2960 id) { class_1324 inst = p.method_5996(attribute); if (inst != null && inst.method_6199(id) != null) inst.method_6200(id); }

    /**
     * Bonus at full momentum that brings BASE_SPEED up to the maximum: 30 km/h gives 0.4167 /
     * 0.2158 − 1 ≈ 0.931.
     */
    private static double maxBonus(ParkSEdgeConfig cfg) { return cfg.maxSpeedKmh / KMH / BASE_SPEED - 1.0; }
    private static float curve(float m) { return m; }
    /**
     * Speed for a momentum: with max 30 km/h, momentum 0.5 gives 0.2158 × 1.465 ≈ 0.316.
     */
    private static double speedFor(float m, ParkSEdgeConfig cfg) { return BASE_SPEED * (1.0 + curve(m) * maxBonus(cfg)); }
    /**
     * Inverse of speedFor, clamped to 0..1: 0.3 m/tick gives (1.390 − 1) / 0.931 ≈ 0.419.
     */
    private static float momentumFor(double speed, ParkSEdgeConfig cfg) { return (float) class_3532.method_15350((speed / BASE_SPEED - 1.0) / maxBonus(cfg), 0.0, 1.0); }
    /**
     * Seconds to ticks, rounded: 0.3 gives 6 and 0.025 gives 1.
     */
    private static int ticks(double seconds) { return (int) Math.round(seconds * 20.0); }
}
