-- Stand-in archive of the MDB server (see SerwerZastepczy): H2, built in memory at its start.
-- Temperatures are tenths of a degree. The archive holds a row every 30 minutes for today and
-- the 40 days before it, for both sample objects.
CREATE TABLE rejestry_mr208_duop(nazwa VARCHAR(32), archiwizacja INT);
INSERT INTO rejestry_mr208_duop VALUES ('TZEW',1),('TZSR',0),('TCO',1),('TPOW',1),('TCWU',1),
  ('TBUF',0),('TOBW3',0),('TS_ZAS',0),('TS_POW',0),('CO_TZAD',0),('CWU_TZAD',0);

CREATE TABLE archiwum_mr208_duop(czas TIMESTAMP, sterownik INT, tzew INT, tco INT, tpow INT, tcwu INT);
INSERT INTO archiwum_mr208_duop
  SELECT DATEADD(MINUTE, 30*X, CAST(DATEADD(DAY, -40, CURRENT_DATE) AS TIMESTAMP)), S.ID,
         CAST(-40 + 60*SIN(X*PI()/24) AS INT) + S.ID,
         CAST(550 - 20*SIN(X*PI()/24) AS INT) + 10*S.ID,
         CAST(400 - 15*SIN(X*PI()/24) AS INT),
         500 + MOD(X, 7)
  FROM SYSTEM_RANGE(0, 41*48-1), (SELECT 1 ID UNION SELECT 2) S;

CREATE TABLE awarie_mr208_duop(czas TIMESTAMP, sterownik INT, kod INT);
INSERT INTO awarie_mr208_duop VALUES
  (DATEADD(HOUR, -30, CAST(CURRENT_DATE AS TIMESTAMP)), 1, 3),
  (DATEADD(HOUR, -52, CAST(CURRENT_DATE AS TIMESTAMP)), 1, 105),
  (DATEADD(HOUR, -75, CAST(CURRENT_DATE AS TIMESTAMP)), 1, 1005),
  (DATEADD(HOUR, -120, CAST(CURRENT_DATE AS TIMESTAMP)), 2, 203);

CREATE TABLE zmiany_mr208_duop(czas TIMESTAMP, sterownik INT, uzytkownik VARCHAR(32), rejestr INT, wartosc INT);
