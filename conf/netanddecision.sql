-- NetAndDecision: tables of the program and the core table Protocol, then the seed rows.
-- Run once when the tables are missing. Every statement ends at the end of a line with a semicolon.
-- Standard columns of every table: uniqueid, version, created/changed (ms), creator, changedfrom, inuse, client.

-- projects: net sizes and learning parameters
CREATE TABLE Project (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(50),
  projdate DATE,
  remarks VARCHAR(500),
  xlayer BIGINT,
  ylayer BIGINT,
  hlayer BIGINT,
  epsilon DOUBLE,
  learnsteps BIGINT,
  savelearn INTEGER
);

-- variables of the X (layer 1) and Y (layer 2) layer, vartype: KeyWord uid
CREATE TABLE VarName (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(40),
  vartype VARCHAR(35),
  layer INTEGER,
  idproject VARCHAR(35)
);

-- values of a discrete variable
CREATE TABLE VarValue (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  sort BIGINT,
  value VARCHAR(30),
  idvarname VARCHAR(35)
);

-- weights of the net (matrix 1 = W1, 2 = W2, 3 = factor)
CREATE TABLE Weight (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  sort BIGINT,
  value DOUBLE,
  matrix INTEGER,
  idproject VARCHAR(35)
);

-- learning curve
CREATE TABLE Learning (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  sort BIGINT,
  xvalue BIGINT,
  yvalue DOUBLE,
  idproject VARCHAR(35)
);

-- key sets
CREATE TABLE KeySet (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(32) NOT NULL,
  description VARCHAR(100),
  description2 VARCHAR(100),
  description3 VARCHAR(100),
  description4 VARCHAR(100),
  description5 VARCHAR(100),
  showatclients INTEGER NOT NULL,
  label1 VARCHAR(30),
  label2 VARCHAR(30),
  label3 VARCHAR(30),
  label4 VARCHAR(30),
  label5 VARCHAR(30),
  explanation1 VARCHAR(255),
  explanation2 VARCHAR(255),
  explanation3 VARCHAR(255),
  explanation4 VARCHAR(255),
  explanation5 VARCHAR(255)
);

-- key words (name..name5 = de, en, fr, es, gr)
CREATE TABLE KeyWord (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(32) NOT NULL,
  name2 VARCHAR(32),
  name3 VARCHAR(32),
  name4 VARCHAR(32),
  name5 VARCHAR(32),
  canchangename INTEGER,
  description VARCHAR(100),
  description2 VARCHAR(100),
  description3 VARCHAR(100),
  description4 VARCHAR(100),
  description5 VARCHAR(100),
  parameter1 VARCHAR(50),
  parameter2 VARCHAR(50),
  parameter3 VARCHAR(50),
  parameter4 VARCHAR(50),
  parameter5 VARCHAR(50),
  candelete INTEGER,
  idkeyset VARCHAR(35)
);

-- forms
CREATE TABLE Form (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  formname VARCHAR(30) NOT NULL,
  form BLOB(50K),
  filename VARCHAR(30)
);

-- core: a row per deleted record (actiondate in ms)
CREATE TABLE Protocol (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(30),
  protocoltype VARCHAR(35),
  actiondate BIGINT,
  tableuid VARCHAR(35),
  shorttext VARCHAR(35),
  text VARCHAR(255)
);

-- seed: key sets and key words of client n4e:local:client (name = de, name2 = en, name3 = fr, name4 = es, name5 = gr)
-- types of the variables
INSERT INTO KeySet (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,description,description2,description3,description4,description5,showatclients) VALUES ('288ed0e9:15a56a92806:-8000',0,1487512610822,'n4e:local:user',NULL,NULL,0,'n4e:local:client','vartype','Typen der Variablen','Types of the variables','Types des variables','Tipos de las variables','Τύποι των μεταβλητών',1);
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('288ed0e9:15a56a92806:-7fff',0,1487512610822,'n4e:local:user',NULL,NULL,0,'n4e:local:client','stetig','continuous','continue','continua','συνεχής',0,'Zahlenwert, im Textfeld eingegeben','numeric value, entered in a text field','valeur numérique, saisie dans un champ de texte','valor numérico, introducido en un campo de texto','αριθμητική τιμή, σε πεδίο κειμένου',0,'288ed0e9:15a56a92806:-8000');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('288ed0e9:15a56a92806:-7ffe',0,1487512610822,'n4e:local:user',NULL,NULL,0,'n4e:local:client','diskret','discrete','discrète','discreta','διακριτή',0,'ein Wert aus der Werteliste der Variablen','one value from the value list of the variable','une valeur de la liste de valeurs de la variable','un valor de la lista de valores de la variable','μία τιμή από τη λίστα τιμών της μεταβλητής',0,'288ed0e9:15a56a92806:-8000');
-- protocol types (core)
INSERT INTO KeySet (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,description,description2,description3,description4,description5,showatclients) VALUES ('dec20d6:1244d75eb11:-7fff',0,1255430023953,'n4e:local:user',NULL,NULL,0,'n4e:local:client','protocoltype','Arten der Protokolleinträge','Kinds of protocol entries','Types des entrées du protocole','Tipos de entradas del protocolo','Είδη εγγραφών πρωτοκόλλου',1);
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('dec20d6:1244d75eb11:-8000',0,1255430023953,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Löschung','deletion','suppression','borrado','διαγραφή',0,'Datensatz gelöscht','record deleted','enregistrement supprimé','registro borrado','η εγγραφή διαγράφηκε',0,'dec20d6:1244d75eb11:-7fff');
