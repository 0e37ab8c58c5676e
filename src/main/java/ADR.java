/**
 * Declares named int constants and nothing else: no methods and no instance state. Every field is
 * static final with package-private access, so only classes in the same package can read them.
 * Values rise with declaration order from 4000 to 4214 and no two are equal, with gaps left unused
 * (for example 4071, 4083–4091, 4142, 4181–4195 and 4199–4211). Because each is a compile-time
 * constant, Java copies the value into every class that reads it. Changing a number therefore
 * needs those classes recompiled too.
 */
public class ADR {

    final static int SEKUNDY = 4000;
    final static int MINUTY = 4001;
    final static int GODZINY = 4002;
    final static int DZIEN = 4003;
    final static int MIESIAC = 4004;
    final static int ROK = 4005;
    final static int DZIEN_TYG = 4006;
    final static int RS_TIBBO_1 = 4011;
    final static int STATUS = 4018;
    final static int TZSR = 4061;
    final static int TZEW_WYS = 4062;
    final static int TS_POW = 4063;
    final static int TOBW3 = 4064;
    final static int TS_ZAS = 4065;
    final static int TZEW = 4066;
    final static int TCO = 4067;
    final static int TCWU = 4068;
    final static int TBUF = 4069;
    final static int TPOW = 4070;
    final static int WY_PCWU = 4072;
    final static int WY_PCO = 4073;
    final static int WY_ZCO = 4074;
    final static int WY_PCCW = 4075;
    final static int WY_ZCWU = 4076;
    final static int WY_ZOBW3 = 4077;
    final static int PAR_OBW3_TZAD = 4078;
    final static int PAR_OBW3_PRIORCWU = 4079;
    final static int PAR_OBW3_KP = 4080;
    final static int PAR_OBW3_TI = 4081;
    final static int PAR_OBW3_TPS = 4082;
    final static int TRYB_RA = 4092;
    final static int PAR_TRYB = 4093;
    final static int PAR_TPROGZL = 4094;
    final static int D_STAN_ZL = 4095;
    final static int D_LISTA_PRG = 4096;
    final static int PRACA = 4097;
    final static int KONF_CZ_TSZAS = 4098;
    final static int KONF_CZ_TSPOW = 4099;
    final static int PAR_CO_DELTFER = 4100;
    final static int PAR_CO_T_15 = 4101;
    final static int PAR_CO_T0 = 4102;
    final static int PAR_CO_T8 = 4103;
    final static int PAR_CO_T20 = 4104;
    final static int PAR_CO_TZAD = 4105;
    final static int PAR_CO_TYPREG = 4106;
    final static int PAR_CO_TMAX = 4107;
    final static int PAR_CO_TMIN = 4108;
    final static int PAR_CO_KP = 4109;
    final static int PAR_CO_TI = 4110;
    final static int PAR_CO_TPS = 4111;
    final static int PAR_OBW3_PRIOR = 4112;
    final static int PAR_CWU_TEKO = 4113;
    final static int PAR_CWU_TKMF = 4114;
    final static int PAR_CWU_TFER = 4115;
    final static int PAR_CO_PRIOR = 4116;
    final static int PAR_CWU_DEZYNF = 4117;
    final static int PAR_CWU_DEZDNI = 4118;
    final static int PAR_CWU_DEZCZAS = 4119;
    final static int PAR_CWU_DELTA = 4120;
    final static int PAR_CWU_HIST = 4121;
    final static int PAR_CWU_KP = 4122;
    final static int PAR_CWU_TI = 4123;
    final static int PAR_CWU_TD = 4124;
    final static int PAR_CWU_TPS = 4125;
    final static int PAR_CCW_T_ZAL = 4126;
    final static int PAR_CCW_T_WYL = 4127;
    final static int PAR_POW_TZEW1 = 4128;
    final static int PAR_POW_TPOW1 = 4129;
    final static int PAR_POW_TZEW2 = 4130;
    final static int PAR_POW_TPOW2 = 4131;
    final static int PAR_PRG = 4132;
    final static int PAR_DNI = 4133;
    final static int KONF_CWU = 4134;
    final static int KONF_TYPZCWU = 4135;
    final static int KONF_ERRTCWU = 4136;
    final static int KONF_POW = 4137;
    final static int KONF_SYGNAL = 4138;
    final static int KONF_MODBUS = 4139;
    final static int KONF_ADRES = 4140;
    final static int KONF_SYGNALKOM = 4141;
    final static int KONF_OBW3 = 4143;
    final static int PROG_DZIEN = 4144;
    final static int PROG_COPY = 4145;
    final static int PROG_OBW = 4146;
    final static int PROG_GODZ1 = 4147;
    final static int PROG_GODZ2 = 4148;
    final static int PROG_GODZ3 = 4149;
    final static int PROG_GODZ4 = 4150;
    final static int PROG_MIN1 = 4151;
    final static int PROG_MIN2 = 4152;
    final static int PROG_MIN3 = 4153;
    final static int PROG_MIN4 = 4154;
    final static int PROG_CO_TZAD1 = 4155;
    final static int PROG_CO_GODZ2 = 4156;
    final static int PROG_CO_MIN2 = 4157;
    final static int PROG_CO_TZAD2 = 4158;
    final static int PROG_CO_GODZ3 = 4159;
    final static int PROG_CO_MIN3 = 4160;
    final static int PROG_CO_TZAD3 = 4161;
    final static int PROG_CO_GODZ4 = 4162;
    final static int PROG_CO_MIN4 = 4163;
    final static int PROG_CO_TZAD4 = 4164;
    final static int PROG_CO_GODZ5 = 4165;
    final static int PROG_CO_MIN5 = 4166;
    final static int PROG_CO_TZAD5 = 4167;
    final static int PROG_CO_DZIEN = 4168;
    final static int PROG_CO_COPY = 4169;
    final static int CO_DELTA = 4170;
    final static int CO_ZAD_FUNKCJA = 4171;
    final static int CO_TMAX = 4172;
    final static int CO_TZAD = 4173;
    final static int CO_PI = 4174;
    final static int CO_TZADZCO = 4175;
    final static int CWU_PID = 4176;
    final static int CWU_PRIOR = 4177;
    final static int CWU_TZAD = 4178;
    final static int POW_TZAD = 4179;
    final static int POW_OGR = 4180;
    final static int KONF_TYPCO = 4196;
    final static int WE_FERIE = 4197;
    final static int WE_OBW3 = 4198;
    final static int PAR_OCHRONA_ZAW = 4212;
    final static int OCHR_OBW3 = 4213;
    final static int PAR_CO_ERRTCO = 4214;

}
